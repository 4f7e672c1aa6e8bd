/*
 * Turns the FULL_BATTERY sensor on or off from its screen's button. Turning it off is synchronous.
 * Turning it on locks the button, shows progress and starts run on a new thread. run stores the
 * flag, schedules the worker, waits briefly for an EventBus String subscriber, posts the event and
 * then returns to the main thread to redraw and unlock the button.
 */
package listeners;

import android.os.SystemClock;
import android.view.View;
import app.prefs.Navigator;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.FullBatteryDetectionActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * The full-battery enable button: disarms at once, or arms on a thread of its own, as the charger
 * screen does for CHARGER. The worker's one battery receiver serves both, so it is told
 * "start-charger".
 */
public final class EnableClickListener implements View.OnClickListener, Runnable {
    public final FullBatteryDetectionActivity screen;

    public EnableClickListener(FullBatteryDetectionActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (Prefs.isSensorEnabled("FULL_BATTERY")) {
            Prefs.setSensorEnabled("FULL_BATTERY", false);
            screen.updateState();
        } else {
            // run's wait loop increments this counter, so it is reset here to give each arming its
            // full ten tries.
            screen.enableAttempts = 0;
            screen.enableButton.setText(R.string.enabling);
            // The button stays unclickable until run's main-thread step, so a second click cannot
            // start a second arming thread.
            screen.enableButton.setClickable(false);
            screen.progressIndicator.setVisibility(View.VISIBLE);
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        Prefs.setSensorEnabled("FULL_BATTERY", true);
        Navigator.scheduleAntiTheftWork(screen);
        // Up to ten tries 200 ms apart for the worker to subscribe; a worker that starts later
        // registers every enabled sensor itself.
        while (!EventBus.getDefault().hasSubscriberForEvent(String.class)
                && screen.enableAttempts++ < 10) {
            SystemClock.sleep(200);
        }
        EventBus.getDefault().post("start-charger");
        // run executes on its own thread, and views may only be changed on the main thread.
        screen.runOnUiThread(() -> {
            screen.updateState();
            screen.enableButton.setClickable(true);
            screen.progressIndicator.setVisibility(View.GONE);
        });
    }
}
