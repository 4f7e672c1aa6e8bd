/*
 * Launch screen that starts loading an interstitial ad for non-premium users and then decides
 * where to go on each resume. On the first launch it shows a consent layout whose continue button
 * clears the FIRST_TIME flag. Otherwise it opens StopRingingActivity straight away when the
 * "isRinging" flag is set, or posts a ProceedRunnable after four seconds. onPause cancels any
 * pending post and onResume starts the delay again, so the app proceeds only after the screen
 * stays visible for four seconds.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalsavel.findphonebywhistle.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdManager;

import app.runnables.ProceedRunnable;

import app.prefs.AppUtils;
import app.prefs.Prefs;

public class SplashScreen extends AppCompatActivity {

    public SplashScreen activity;
    /**
     * Created while the activity is being constructed, which happens on the main thread, so posted
     * runnables run there.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        activity = this;

        InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
        // The ad manager keeps this activity, and its analytics and ad load are set up only for
        // non-premium users.
        interstitialAdManager.activity = activity;
        if (!Prefs.isPremiumVersion() && interstitialAdManager.activity != null) {
            interstitialAdManager.analytics = FirebaseAnalytics.getInstance(activity);
            interstitialAdManager.loadAd();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears any earlier post, so returning to the screen never queues a second
        // ProceedRunnable.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // FIRST_TIME reads as true until the continue button stores false.
        boolean isFirstTime = Prefs.getInstance().getFlag("FIRST_TIME", true);

        if (isFirstTime){

            findViewById(R.id.loadingBar).setVisibility(View.GONE);
            findViewById(R.id.firstTimeLay).setVisibility(View.VISIBLE);

        }else {

            findViewById(R.id.loadingBar).setVisibility(View.VISIBLE);
            findViewById(R.id.firstTimeLay).setVisibility(View.GONE);

            // Read from the "boolean" shared preferences. When it is set, the splash is skipped
            // and finished so the user lands directly on the stop screen.
            boolean isRinging = activity.getSharedPreferences("boolean", MODE_PRIVATE).getBoolean("isRinging", false);

            if (isRinging) {
                Intent intent = new Intent(activity, StopRingingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ProceedRunnable proceedRunnable = new ProceedRunnable(activity);
                // After a 4000 ms delay, proceeding is handed to ProceedRunnable.
                handler.postDelayed(proceedRunnable, 4000);
            }
        }



    }

    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handles the continue and privacy policy buttons of the consent layout.
     */
    public void onClick(View view){
        if (view.getId() == R.id.continueBtn) {
            Prefs.getInstance().putFlag("FIRST_TIME", false);
            findViewById(R.id.loadingBar).setVisibility(View.VISIBLE);
            findViewById(R.id.firstTimeLay).setVisibility(View.GONE);
            ProceedRunnable proceedRunnable = new ProceedRunnable(activity);
            handler.postDelayed(proceedRunnable, 4000);

        } else if (view.getId() == R.id.privacyPolicy) {
            AppUtils.openPrivacyPolicy(activity);
        }
    }


}
