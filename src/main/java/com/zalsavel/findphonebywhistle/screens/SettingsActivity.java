/*
 * Settings screen that hides the premium card for premium users and counts a visit with the
 * interstitial ad manager each time it is created. Layout clicks lead to back navigation, the
 * privacy policy, the store page, billing for the premium product, or a language chooser. The
 * chooser is a single-choice dialog whose first selection comes from the "pos" int in the
 * "Settings" shared preferences, and LanguageClickListener handles the pick.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalsavel.findphonebywhistle.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BillingManager;
import app.ads.InterstitialAdManager;

import app.prefs.AppUtils;
import app.prefs.LanguageClickListener;
import app.prefs.Prefs;

public class SettingsActivity extends AppCompatActivity {

    public SettingsActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so it runs ahead of layout inflation.
        AppUtils.applyStoredLanguage(this);
        setContentView(R.layout.activity_settings);
        activity = this;
        if (Prefs.isPremiumVersion()){
            findViewById(R.id.premiumLayCard).setVisibility(View.GONE);
        }

        InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
        // Runs on every onCreate, which includes a recreation after a configuration change.
        interstitialAdManager.countVisit();

    }

    public void onClick(View view){
        if (view.getId()==R.id.ivBack){
            onBackPressed();
        } else if (view.getId()==R.id.privacyPolicy){
            AppUtils.openPrivacyPolicy(activity);
        } else if (view.getId()==R.id.choseLang){
            SettingsActivity settingsActivity = activity;
            String[] Languages = settingsActivity.getResources().getStringArray(R.array.languages);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(settingsActivity,R.style.DialogShape);
            TextView tv = new TextView(settingsActivity);
            tv.setText(settingsActivity.getResources().getString(R.string.choose));
            tv.setPadding(30, 30, 30, 30);
            tv.setTextSize(20);
            tv.setBackgroundColor(settingsActivity.getResources().getColor(R.color.green));
            tv.setTextColor(Color.WHITE);
            mBuilder.setCustomTitle(tv);
            SharedPreferences pref = settingsActivity.getSharedPreferences("Settings",
                    MODE_PRIVATE);
            // A missing "pos" value selects the first language.
            int selected = pref.getInt("pos", 0);
            mBuilder.setSingleChoiceItems(Languages, selected, new LanguageClickListener(Languages, settingsActivity));
            Dialog mDialog = mBuilder.create();
            mDialog.show();

            // The window is resized after show(), to 90% of the screen width and 80% of its
            // height; for example, a 1080x2340 pixel screen gives a 972x1872 dialog.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            settingsActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            int dialogWindowWidth = (int) (deviceWidth * 0.9f);
            int dialogWindowHeight = (int) (deviceHeight * 0.8f);
            layoutParams.width = dialogWindowWidth;
            layoutParams.height = dialogWindowHeight;

            mDialog.getWindow().setAttributes(layoutParams);
        } else if (view.getId()==R.id.rateUs){
            AppUtils.openStorePage(activity);
        } else if (view.getId()==R.id.premiumBtn){
            // The product id comes from a string resource, and the shared BillingManager starts
            // the billing connection for it.
            String productId  = activity.getResources().getString(R.string.premium_plan);
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.connectBilling(activity,productId);
        }
    }
}
