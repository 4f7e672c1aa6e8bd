/*
 * Premium upsell screen with a close button and a purchase button. onCreate shows the close button
 * and hides the time text. The purchase button starts billing with the premium_plan string as the
 * product, and close behaves like back.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsavel.findphonebywhistle.R;

import app.ads.BillingManager;

public class PremiumScreen extends AppCompatActivity
{
    /**
     * Set in onCreate; onClick uses it for billing and resources, so it must not run before
     * onCreate.
     */
    public PremiumScreen activity;
    public TextView timeText;

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.closeBtn) {
            // Calls the superclass back handling directly, so closing finishes this screen the
            // same way back does.
            super.onBackPressed();
        } else if (v.getId() == R.id.goPremiumBtn) {
            BillingManager.getInstance().connectBilling(activity, activity.getResources().getString(R.string.premium_plan));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_screen);

        activity = this;
        timeText = findViewById(R.id.timeTv);
        findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
    }
}
