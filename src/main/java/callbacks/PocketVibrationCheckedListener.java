/*
 * Clears the vibrationTouched flag that PocketVibrationTouchListener sets, so only the first
 * checked change after a touch is stored. Changes made in code while the flag is clear are
 * ignored.
 */
package callbacks;

import android.widget.CompoundButton;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;

/**
 * Stores the POCKET vibration option after a touch on its switch.
 */
public final class PocketVibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PocketSnatchingDetection screen;

    public PocketVibrationCheckedListener(PocketSnatchingDetection screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.vibrationTouched) {
            screen.vibrationTouched = false;
            Prefs.setVibrateEnabled("POCKET", isChecked);
        }
    }
}
