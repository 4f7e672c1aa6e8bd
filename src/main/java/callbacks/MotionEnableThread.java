/*
 * Runs off the main thread because it may sleep up to 2 s (10 × 200 ms). The steps go in order:
 * store the flag, start the worker, wait for a subscriber, post, then refresh the screen on the
 * main thread. The counter lives on the screen and this class never resets it, so its value
 * carries over between runs unless the screen resets it.
 */
package callbacks;

import android.os.SystemClock;
import android.view.View;
import app.prefs.Navigator;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;
import org.greenrobot.eventbus.EventBus;

/**
 * Arms MOTION: stores its flag, starts the alarm worker, tells it "start-motion" and shows
 * the armed button.
 */
public final class MotionEnableThread extends Thread {
    public final MotionDetectionScreen screen;

    public MotionEnableThread(MotionDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Prefs.setSensorEnabled("MOTION", true);
        Navigator.scheduleAntiTheftWork(screen);
        // Up to ten tries 200 ms apart for the worker to subscribe; a worker that starts later
        // registers every enabled sensor itself.
        while (!EventBus.getDefault().hasSubscriberForEvent(String.class)
                && screen.enableAttempts++ < 10) {
            SystemClock.sleep(200);
        }
        // Posted even if no subscriber appeared in time; the event then reaches no handler.
        EventBus.getDefault().post("start-motion");
        screen.runOnUiThread(() -> {
            screen.refreshState();
            screen.enableButton.setClickable(true);
            screen.progressIndicator.setVisibility(View.GONE);
        });
    }
}
