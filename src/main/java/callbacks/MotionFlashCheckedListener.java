/*
 * Works with MotionFlashTouchListener: the touch sets screen.flashTouched and this listener clears
 * it, so setChecked calls made in code are not stored, including the one below.
 */
package callbacks;

import android.widget.CompoundButton;
import app.prefs.AppUtils;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

/**
 * Stores the MOTION flash option after a touch. Switched on without the camera permission, it is
 * switched back off, stored off, and the permission is asked (request code 4).
 */
public final class MotionFlashCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MotionDetectionScreen screen;

    public MotionFlashCheckedListener(MotionDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (screen.flashTouched) {
            screen.flashTouched = false;
            if (isChecked && !AppUtils.hasCameraPermission()) {
                // This setChecked fires this listener again, but flashTouched is already false, so
                // that call stores nothing.
                buttonView.setChecked(false);
                Prefs.setFlashEnabled("MOTION", false);
                AppUtils.requestCameraPermission(screen.activity);
            } else {
                Prefs.setFlashEnabled("MOTION", isChecked);
            }
        }
    }
}
