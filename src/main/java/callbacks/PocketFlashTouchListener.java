/*
 * Sets the flag that PocketFlashCheckedListener reads and clears on the next checked change.
 */
package callbacks;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;

/**
 * Marks a touch on the pocket flash switch, so that only a change made by the user is stored.
 */
public final class PocketFlashTouchListener implements View.OnTouchListener {
    public final PocketSnatchingDetection screen;

    public PocketFlashTouchListener(PocketSnatchingDetection screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.flashTouched = true;
        // Returning false leaves the event unconsumed, so the switch still toggles as usual.
        return false;
    }
}
