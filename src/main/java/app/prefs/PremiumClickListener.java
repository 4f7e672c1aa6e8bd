/*
 * Click listener on the ringtone screen that closes the premium dialog and then starts a billing
 * connection for the premium plan.
 */
package app.prefs;

import android.app.Activity;
import android.view.View;

import app.ads.BillingManager;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.RingToneActivity;

public final class PremiumClickListener implements View.OnClickListener{

    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;
    public final Activity activity;

    /**
     * Only a RingToneActivity is accepted here, though it is kept only as a plain Activity.
     */
    public PremiumClickListener(RingToneActivity ringToneActivity) {
        activity = ringToneActivity;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.dismissDialog();
        // The product name comes from the premium_plan string resource of the activity.
        BillingManager.getInstance().connectBilling(activity, activity.getResources().getString(R.string.premium_plan));
    }
}
