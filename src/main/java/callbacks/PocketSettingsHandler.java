/*
 * An Action for the pocket screen: run starts the ringtone screen through Navigator, using the
 * screen's activity as the context.
 */
package callbacks;

import action.Action;
import app.prefs.Navigator;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;

/**
 * Run after the interstitial: opens the ringtone screen.
 */
public final class PocketSettingsHandler implements Action {
    public final PocketSnatchingDetection screen;

    public PocketSettingsHandler(PocketSnatchingDetection screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Navigator.startRingtone(screen.activity);
    }
}
