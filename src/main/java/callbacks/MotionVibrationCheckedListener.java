/*
 * Clears the vibrationTouched flag that MotionVibrationTouchListener sets, so only the first
 * checked change after a touch is stored. Changes made in code while the flag is clear are
 * ignored.
 */
package callbacks;

import android.widget.CompoundButton;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

/**
 * Stores the MOTION vibration option after a touch on its switch.
 */
public final class MotionVibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MotionDetectionScreen screen;

    public MotionVibrationCheckedListener(MotionDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.vibrationTouched) {
            screen.vibrationTouched = false;
            Prefs.setVibrateEnabled("MOTION", isChecked);
        }
    }
}
