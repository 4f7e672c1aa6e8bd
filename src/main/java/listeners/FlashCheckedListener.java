/*
 * Serves two switches on two screens through one id. Each branch consumes its screen's touch mark
 * before storing, so only changes made by the user reach Prefs.
 */
package listeners;

import android.widget.CompoundButton;
import app.prefs.AppUtils;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.EarphoneConcDetection;
import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;

/**
 * After a touch, stores id 0 the EARPHONE flash (switched on without the camera permission it is
 * switched back off, stored off, and the permission is asked) and id 1 the WIFI vibration.
 */
public final class FlashCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int id;

    public FlashCheckedListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (id) {
            case 0:
                // The id decides the cast. Any id other than 0 is read as the Wi-Fi screen, and a
                // target of the wrong type throws ClassCastException.
                EarphoneConcDetection earphone = (EarphoneConcDetection) target;
                if (earphone.flashTouched) {
                    // The mark is cleared before the revert below, so the nested callback that
                    // revert fires finds no mark and stores nothing.
                    earphone.flashTouched = false;
                    if (isChecked && !AppUtils.hasCameraPermission()) {
                        buttonView.setChecked(false);
                        Prefs.setFlashEnabled("EARPHONE", false);
                        AppUtils.requestCameraPermission(earphone.activity);
                    } else {
                        Prefs.setFlashEnabled("EARPHONE", isChecked);
                    }
                }
                break;
            default:
                WifiConcDetection wifi = (WifiConcDetection) target;
                if (wifi.vibrationTouched) {
                    wifi.vibrationTouched = false;
                    Prefs.setVibrateEnabled("WIFI", isChecked);
                }
                break;
        }
    }
}
