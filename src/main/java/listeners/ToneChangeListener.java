/*
 * Holds the earphone screen so that run can start the ringtone screen from that screen's activity.
 */
package listeners;

import action.Action;
import app.prefs.Navigator;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;

/**
 * Run after the interstitial: opens the ringtone screen.
 */
public final class ToneChangeListener implements Action {
    public final EarphoneConcDetection screen;

    public ToneChangeListener(EarphoneConcDetection screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Navigator.startRingtone(screen.activity);
    }
}
