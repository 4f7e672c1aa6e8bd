/*
 * Handles the events of one interstitial shown by InterstitialAdManager. It logs, raises the
 * manager's clickCount and sends milestone events into the manager's analytics. After a close or a
 * failed show it clears the shared static ad, then runs and clears the pending callback; after a
 * close it also loads the next ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.y1;

public final class InterstitialAdCallback extends a2.c_2 {

    public final InterstitialAdManager manager;

    public InterstitialAdCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void A() {

    }

    @Override
    public void C() {
        Log.i("InterstitialAdLog", "admob Ad shown successfully");
    }

    @Override
    public void o() {
        manager.clickCount += 1;
        // clickCount resets only at 10, so events go out at the 3rd, 5th and 10th increments and
        // the cycle starts over; overall that is at counts 3, 5, 10, 13, 15, 20.
        if (manager.clickCount == 3) {
            l2_2 measurement = manager.analytics.a;
            measurement.b(new y1(measurement, null, "ad_click_count_3", null, false));
        }

        else if (manager.clickCount == 5) {
            l2_2 measurement = manager.analytics.a;
            measurement.b(new y1(measurement, null, "ad_click_count_5", null, false));
        }

        else if (manager.clickCount == 10) {
            l2_2 measurement = manager.analytics.a;
            measurement.b(new y1(measurement, null, "ad_click_count_10", null, false));
            manager.clickCount = 0;
        }
    }

    @Override
    public void q() {
        Log.i("InterstitialAdLog", "Admob Ad Closed.");
        // Clearing the static ad first lets the loadAd call below pass its null check.
        InterstitialAdManager.interstitialAd = null;
        if (manager.callback != null) {
            manager.callback.run();
            manager.callback = null;
            // A new ad is requested only when a callback was pending.
            manager.loadAd();
        }
    }

    @Override
    public void v() {
        Log.i("InterstitialAdLog", "admob Ad failed to show.");
        InterstitialAdManager.interstitialAd = null;
        if (manager.callback != null) {
            manager.callback.run();
            manager.callback = null;
        }
    }
}
