/*
 * Holds the Wi-Fi screen so that run can start the ringtone screen from that screen's activity.
 */
package listeners;

import action.Action;
import app.prefs.Navigator;
import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;

/**
 * Run after the interstitial: opens the ringtone screen.
 */
public final class WifiToneChangeListener implements Action {
    public final WifiConcDetection screen;

    public WifiToneChangeListener(WifiConcDetection screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Navigator.startRingtone(screen.activity);
    }
}
