/*
 * An Action for the motion screen: run starts the ringtone screen through Navigator, using the
 * screen's activity as the context.
 */
package callbacks;

import action.Action;
import app.prefs.Navigator;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

/**
 * Run after the interstitial: opens the ringtone screen.
 */
public final class MotionSettingsHandler implements Action {
    public final MotionDetectionScreen screen;

    public MotionSettingsHandler(MotionDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Navigator.startRingtone(screen.activity);
    }
}
