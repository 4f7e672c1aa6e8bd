/*
 * Runs as its own thread, keeping the wait of up to about two seconds for a String subscriber off
 * the main thread. It increments the screen's enableAttempts counter without resetting it.
 */
package listeners;

import android.os.SystemClock;
import android.view.View;
import app.prefs.Navigator;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;
import org.greenrobot.eventbus.EventBus;

/**
 * Arms WIFI: stores its flag, starts the alarm worker, tells it "start-wifi" and shows
 * the armed button.
 */
public final class WifiEnableThread extends Thread {
    public final WifiConcDetection screen;

    public WifiEnableThread(WifiConcDetection screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Prefs.setSensorEnabled("WIFI", true);
        Navigator.scheduleAntiTheftWork(screen);
        // Up to ten tries 200 ms apart for the worker to subscribe; a worker that starts later
        // registers every enabled sensor itself.
        while (!EventBus.getDefault().hasSubscriberForEvent(String.class)
                && screen.enableAttempts++ < 10) {
            SystemClock.sleep(200);
        }
        // The event is posted even if no subscriber appeared. The counter moves only while
        // waiting, so from 0 it allows at most ten 200 ms sleeps, two seconds.
        EventBus.getDefault().post("start-wifi");
        // Views belong to the main thread, and this method does not run there.
        screen.runOnUiThread(() -> {
            screen.statusButton.setText(R.string.deactivate);
            screen.statusButton.setBackgroundResource(R.drawable.button_red);
            screen.statusButton.setClickable(true);
            screen.progressBar.setVisibility(View.GONE);
        });
    }
}
