/*
 * Runs as its own thread, so the wait of up to about two seconds for a subscriber stays off the
 * main thread. It increments the screen's enableAttempts counter without resetting it.
 */
package listeners;

import android.os.SystemClock;
import android.view.View;
import app.prefs.Navigator;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;
import org.greenrobot.eventbus.EventBus;

/**
 * Arms EARPHONE: stores its flag, starts the alarm worker, tells it "start-earphone" and shows
 * the armed button.
 */
public final class HeadsetWaitThread extends Thread {
    public final EarphoneConcDetection screen;

    public HeadsetWaitThread(EarphoneConcDetection screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Prefs.setSensorEnabled("EARPHONE", true);
        Navigator.scheduleAntiTheftWork(screen);
        // Up to ten tries 200 ms apart for the worker to subscribe; a worker that starts later
        // registers every enabled sensor itself.
        while (!EventBus.getDefault().hasSubscriberForEvent(String.class)
                && screen.enableAttempts++ < 10) {
            SystemClock.sleep(200);
        }
        // The event is posted whether or not a subscriber turned up. The counter is only checked
        // and incremented while no subscriber exists, so from 0 it allows at most ten 200 ms
        // sleeps, two seconds, before this line.
        EventBus.getDefault().post("start-earphone");
        // This runs on a background thread, so the view changes are posted to the main thread.
        screen.runOnUiThread(() -> {
            screen.enableButton.setText(R.string.deactivate);
            screen.enableButton.setBackgroundResource(R.drawable.button_red);
            screen.enableButton.setClickable(true);
            screen.progressBar.setVisibility(View.GONE);
        });
    }
}
