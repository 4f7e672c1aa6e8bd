/*
 * Runs as its own thread, so the wait of up to about two seconds for a String subscriber stays off
 * the main thread. It increments the screen's enableAttempts counter without resetting it.
 */
package listeners;

import android.os.SystemClock;
import android.view.View;
import app.prefs.Navigator;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;
import org.greenrobot.eventbus.EventBus;

/**
 * Arms WHISTLE: stores its flag, starts the alarm worker, tells it "start-whistle" and shows
 * the armed button.
 */
public final class WhistleEnableThread extends Thread {
    public final WhistleDetectionScreen screen;

    public WhistleEnableThread(WhistleDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Prefs.setSensorEnabled("WHISTLE", true);
        Navigator.scheduleAntiTheftWork(screen);
        // Up to ten tries 200 ms apart for the worker to subscribe; a worker that starts later
        // registers every enabled sensor itself.
        while (!EventBus.getDefault().hasSubscriberForEvent(String.class)
                && screen.enableAttempts++ < 10) {
            SystemClock.sleep(200);
        }
        // This line is reached with or without a subscriber. The counter advances only while none
        // exists, so from 0 it allows at most ten 200 ms sleeps, two seconds.
        EventBus.getDefault().post("start-whistle");
        // The view changes go through runOnUiThread because this code runs on a background thread.
        screen.runOnUiThread(() -> {
            screen.statusButton.setText(R.string.deactivate);
            screen.statusButton.setBackgroundResource(R.drawable.red_circle);
            screen.statusButton.setClickable(true);
            screen.progressBar.setVisibility(View.GONE);
        });
    }
}
