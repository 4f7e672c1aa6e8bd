/*
 * Sets the mark that the whistle screen's flash check listener consumes, so that listener stores
 * only changes made by a user.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

/**
 * Marks a touch on the whistle screen's flash switch, so that only a change made by the user is
 * stored.
 */
public final class WhistleFlashTouchListener implements View.OnTouchListener {
    public final WhistleDetectionScreen screen;

    public WhistleFlashTouchListener(WhistleDetectionScreen screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.flashTouched = true;
        // Returning false leaves the event unconsumed, so the switch still toggles.
        return false;
    }
}
