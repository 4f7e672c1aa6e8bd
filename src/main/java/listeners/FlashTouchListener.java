/*
 * Sets the touch mark that FlashCheckedListener consumes, choosing the screen by the same id
 * scheme, so the two listeners must be built with matching targets and ids.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;
import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;

/**
 * Marks a touch on a switch, so that only a change made by the user is stored: id 0 the earphone
 * screen's flash switch, id 1 the Wi-Fi screen's vibration switch.
 */
public final class FlashTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int id;

    public FlashTouchListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (id) {
            // Any id other than 0 casts the target to the Wi-Fi screen, so a mismatched target
            // throws ClassCastException.
            case 0:
                ((EarphoneConcDetection) target).flashTouched = true;
                break;
            default:
                ((WifiConcDetection) target).vibrationTouched = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the switch still toggles. The mark is
        // set on every touch event, and a touch that does not toggle leaves it set for the next
        // change.
        return false;
    }
}
