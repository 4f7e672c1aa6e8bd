/*
 * Stores the intelligent switch only for changes that follow a touch mark set by
 * IntelligentTouchListener.
 */
package listeners;

import android.widget.CompoundButton;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

/**
 * Stores the INTELLIGENT flag after a touch on its switch.
 */
public final class IntelligentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WhistleDetectionScreen screen;

    public IntelligentCheckListener(WhistleDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.intelligentTouched) {
            // The mark is consumed here, so later changes made by code alone, such as restoring
            // the switch, are not stored.
            screen.intelligentTouched = false;
            Prefs.getInstance().putFlag("INTELLIGENT", isChecked);
        }
    }
}
