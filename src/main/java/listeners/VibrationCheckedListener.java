/*
 * Stores the earphone vibration switch only for changes that follow a touch mark, which
 * VibrationTouchListener sets.
 */
package listeners;

import android.widget.CompoundButton;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;

/**
 * Stores the EARPHONE vibration option after a touch on its switch.
 */
public final class VibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EarphoneConcDetection screen;

    public VibrationCheckedListener(EarphoneConcDetection screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.vibrationTouched) {
            // The mark is consumed before storing, so a later change made by code alone is
            // ignored.
            screen.vibrationTouched = false;
            Prefs.setVibrateEnabled("EARPHONE", isChecked);
        }
    }
}
