/*
 * Opens the Wi-Fi detection screen from the Activity that MainActivity exposes as target.activity.
 * As an Action, it can run once an ad is closed.
 */
package callbacks;

import action.Action;

import android.app.Activity;
import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.WifiConcDetection;
import com.zalsavel.findphonebywhistle.screens.MainActivity;

public final class WifiHandler implements Action {
    public final MainActivity target;

    public WifiHandler(MainActivity target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = target.activity;
        activity.startActivity(new Intent(activity, WifiConcDetection.class));
    }
}
