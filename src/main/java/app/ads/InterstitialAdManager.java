/*
 * Keeps at most one loaded interstitial in a static field and shows it only once showCount has
 * passed 3. loadAd sends a request unless an ad is held, a request is pending, or the user is
 * premium; its listener either stores the ad or clears it, and in both cases resets the loading
 * flag. showAd either displays the held ad, with an InterstitialAdCallback running the caller's
 * action afterwards, or runs the action at once and starts a load.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import action.Action;

import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class InterstitialAdManager {

    public static r4.a_2 interstitialAd;
    public boolean loading = false;

    /**
     * Starting at 3 lets the first showAd call, which raises it to 4, display an ad if one is
     * already loaded.
     */
    public int showCount = 3;

    public int clickCount = 0;

    public static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public FirebaseAnalytics analytics;

    public Action callback;
    public Activity activity;
    public void countVisit() {
        if (activity != null) {
            showCount++;
        }
    }

    public void loadAd() {
        if (interstitialAd == null && !loading && !Prefs.isPremiumVersion()) {
            i4.e.a_2 builder = new i4.e.a_2();
            i4.e adRequest = new i4.e(builder);
            loading = true;
            Log.i("InterstitialAdLog", "All Prices Ad Requested");
            String adUnitId = activity.getResources().getString(R.string.interstitial_ad_id);
            r4.a_2.b(activity, adUnitId,
                    adRequest, new r4.b_2() {
                        @Override
                        public void s(i4.j_2 loadAdError) {
                            Log.i("InterstitialAdLog", "All Prices Interstitial Ad was failed to load" + " errorCode: " + loadAdError.b);
                            interstitialAd = null;
                            loading = false;
                        }

                        @Override
                        public void B(Object ad) {
                            interstitialAd = (r4.a_2) ad;
                            loading = false;
                            Log.i("InterstitialAdLog", "All Prices Interstitial Ad Loaded Successfully");

                        }
                    });
        }
    }

    public void showAd(AppCompatActivity appCompatActivity, Action callback) {
        this.callback = callback;
        showCount++;
        activity = appCompatActivity;
        if (activity == null || Prefs.isPremiumVersion()) {
            callback.run();
            this.callback = null;
            return;
        }

        // Example: after a show resets showCount to 0, later calls raise it to 1, 2 and 3 without
        // showing; the fourth call reaches 4 and can show. countVisit also raises it.
        if (showCount > 3 && interstitialAd != null) {
            showCount = 0;
            interstitialAd.c(new InterstitialAdCallback(this));
            interstitialAd.e(appCompatActivity);
        }

        else {
            loadAd();
            callback.run();
            this.callback = null;
        }
    }
}
