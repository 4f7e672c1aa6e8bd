/*
 * Stores the whistle vibration switch only for changes that follow a touch mark, which
 * VibrationTouchListener sets.
 */
package listeners;

import android.widget.CompoundButton;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

/**
 * Stores the WHISTLE vibration option after a touch on its switch.
 */
public final class VibrationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WhistleDetectionScreen screen;

    public VibrationCheckListener(WhistleDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.vibrationTouched) {
            // The mark is consumed before storing, so a later change made by code alone is
            // ignored.
            screen.vibrationTouched = false;
            Prefs.setVibrateEnabled("WHISTLE", isChecked);
        }
    }
}
