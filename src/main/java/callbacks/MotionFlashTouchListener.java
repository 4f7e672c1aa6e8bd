/*
 * Sets the flag that MotionFlashCheckedListener reads and clears on the next checked change.
 */
package callbacks;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

/**
 * Marks a touch on the motion flash switch, so that only a change made by the user is stored.
 */
public final class MotionFlashTouchListener implements View.OnTouchListener {
    public final MotionDetectionScreen screen;

    public MotionFlashTouchListener(MotionDetectionScreen screen) {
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
