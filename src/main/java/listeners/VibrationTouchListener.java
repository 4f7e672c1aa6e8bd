/*
 * One touch listener serves two screens. It picks the screen by its runtime type and sets that
 * screen's vibrationTouched mark for the matching check listener.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

/**
 * Marks a touch on the vibration switch of the whistle or the earphone screen, so that only a
 * change made by the user is stored.
 */
public final class VibrationTouchListener implements View.OnTouchListener {
    public final Object screen;

    public VibrationTouchListener(Object screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any object that is not the whistle screen is cast to the earphone screen, so another
        // type throws ClassCastException.
        if (screen instanceof WhistleDetectionScreen) {
            ((WhistleDetectionScreen) screen).vibrationTouched = true;
        } else {
            ((EarphoneConcDetection) screen).vibrationTouched = true;
        }
        // Not consuming the event lets the switch still toggle.
        return false;
    }
}
