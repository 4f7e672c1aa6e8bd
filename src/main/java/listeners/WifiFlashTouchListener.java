/*
 * Sets the touch mark that WifiFlashCheckListener consumes before it stores the WIFI flash option.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;

/**
 * Marks a touch on the Wi-Fi flash switch, so that only a change made by the user is stored.
 */
public final class WifiFlashTouchListener implements View.OnTouchListener {
    public final WifiConcDetection screen;

    public WifiFlashTouchListener(WifiConcDetection screen) {
        this.screen = screen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.flashTouched = true;
        // The event is not consumed, so the switch still toggles.
        return false;
    }
}
