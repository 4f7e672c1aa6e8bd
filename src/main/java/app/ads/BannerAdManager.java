/*
 * Builds a banner for non-premium users inside the activity's banner_container and can destroy it
 * later. loadBannerAd first shows an inflated placeholder, then creates the ad view, works out a
 * size from the container width and the screen height, starts the request and attaches a
 * NativeAdListener. That listener reads the public activity, container and adView fields, so they
 * are only valid once loadBannerAd has run.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;

public final class BannerAdManager {
    public final Activity activity;
    public i4.g_2 adView;
    public FrameLayout container;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing until loadBannerAd has created adView; any exception thrown by adView.a() is
     * swallowed.
     */
    public final void destroy() {
        try {
            if (activity!=null&&adView != null) {
                adView.a();
                Log.i("NativeAdLogs", "Admob Native Ad Destroyed");
            }
        } catch (Exception ignore) {
        }

    }

    public final void loadBannerAd() {
        if (activity!=null) {
            // Premium users get no banner, and the container keeps whatever it already showed.
            if (!Prefs.isPremiumVersion()) {
                container = activity.findViewById(R.id.banner_container);
                container.setVisibility(View.VISIBLE);

                LinearLayout bannerLayout;
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated without a parent view, so the placeholder's own root layout params are
                // not applied; NativeAdListener removes it once an ad arrives.
                bannerLayout = (LinearLayout) inflater.inflate(R.layout.banner_layout, null);
                container.removeAllViews();
                container.addView(bannerLayout);
                container.setVisibility(View.VISIBLE);

                adView = new i4.g_2(activity);
                adView.setAdUnitId(activity.getResources().getString(R.string.banner_ad));
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics1 = new DisplayMetrics();
                display.getMetrics(displayMetrics1);
                float density = displayMetrics1.density;
                float adWidthPixels = container.getWidth();

                // A container that has not been laid out yet reports width 0, so the full screen
                // width is used instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics1.widthPixels;
                }
                // Converted to dp: for example, 1080 px at density 2.625 gives 411 dp.
                int adWidth = (int) (adWidthPixels / density);

                // Screen height in dp, or -1 when it cannot be read.
                Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                        .getResources();
                DisplayMetrics displayMetrics;
                int screenHeightDp;
                if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                        && resources.getConfiguration() != null) {
                    // For example, 2340 px at density 2.625 gives 891 dp.
                    screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                } else {
                    screenHeightDp = -1;
                }

                i4.f_2 adSize;
                if (screenHeightDp == -1) {
                    // Without usable metrics, the predefined i4.f_2.k size is used and no height
                    // is computed.
                    adSize = i4.f_2.k;
                } else {
                    // Height follows the width, capped at 15% of the screen height (at most 90) and at least 50.
                    int maxAdHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                    int adHeight;
                    // Worked example for 411 dp wide and 891 dp tall: maxAdHeight is min(90, 134)
                    // = 90, the width falls to the last branch giving round(411 / 320 * 50) = 64,
                    // so the size becomes 411 x 64.
                    if (adWidth > 655) {
                        adHeight = Math.round(adWidth / 728.0F * 90.0F);
                    } else if (adWidth > 632) {
                        adHeight = 81;
                    } else if (adWidth > 526) {
                        adHeight = Math.round(adWidth / 468.0F * 60.0F);
                    } else if (adWidth > 432) {
                        adHeight = 68;
                    } else {
                        adHeight = Math.round(adWidth / 320.0F * 50.0F);
                    }
                    // The height is clamped between 50 and maxAdHeight; screens under 330 dp tall
                    // give a maxAdHeight below 50, and then 50 wins.
                    adSize = new i4.f_2(adWidth, Math.max(Math.min(adHeight, maxAdHeight), 50));
                }
                adSize.d = true;
                adView.setAdSize(adSize);
                i4.e.a_2 builder = new i4.e.a_2();
                i4.e adRequest = new i4.e(builder);

                adView.b(adRequest);
                // The listener is attached after the request has started and reads this manager's
                // container, adView and activity.
                adView.setAdListener(new NativeAdListener(BannerAdManager.this));
            }
        }
    }
}
