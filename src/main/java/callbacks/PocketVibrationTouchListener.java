/*
 * Sets screen.vibrationTouched, which PocketVibrationCheckedListener reads and then clears.
 */
package callbacks;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;

/**
 * Marks a touch on the pocket vibration switch, so that only a change made by the user is stored.
 */
public final class PocketVibrationTouchListener implements View.OnTouchListener {
    public final PocketSnatchingDetection screen;

    public PocketVibrationTouchListener(PocketSnatchingDetection screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.vibrationTouched = true;
        // Not consuming the event lets the switch handle the touch and toggle as usual.
        return false;
    }
}
