package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

/**
 * Marks a touch on the whistle screen's flash switch (id 0), so that only a change made by the
 * user is stored.
 */
public final class WhistleFlashTouchListener implements View.OnTouchListener {
    public final int id;
    public final Object target;

    public WhistleFlashTouchListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((WhistleDetectionScreen) target).flashTouched = true;
        return false;
    }
}
