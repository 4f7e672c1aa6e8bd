/*
 * An Action for the charger screen: run starts the ringtone screen through Navigator, using the
 * screen's context field.
 */
package charger;

import action.Action;
import app.prefs.Navigator;
import com.zalsavel.findphonebywhistle.screens.ChargerDetectionActivity;

/**
 * Run after the interstitial: opens the ringtone screen.
 */
public final class ChangeToneListener implements Action {
    public final ChargerDetectionActivity screen;

    public ChangeToneListener(ChargerDetectionActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Navigator.startRingtone(screen.context);
    }
}
