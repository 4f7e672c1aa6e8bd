/*
 * Opens the charger detection screen from the Activity that MainActivity exposes as
 * target.activity. As an Action, it can run once an ad is closed.
 */
package charging;

import action.Action;

import android.app.Activity;
import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.ChargerDetectionActivity;
import com.zalsavel.findphonebywhistle.screens.MainActivity;

public final class ChargerHandler implements Action {
    public final MainActivity target;

    public ChargerHandler(MainActivity target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = target.activity;
        activity.startActivity(new Intent(activity, ChargerDetectionActivity.class));
    }
}
