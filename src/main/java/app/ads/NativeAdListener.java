/*
 * Listener that drives BannerAdManager's container from ad events: b empties and hides it, while d
 * replaces its contents with the manager's ad view and paints three of its child views white.
 */
package app.ads;

import android.view.View;

import com.zalsavel.findphonebywhistle.R;

public final class NativeAdListener extends i4.c_2 {
    public final BannerAdManager holder;

    public NativeAdListener(BannerAdManager holder) {
        this.holder = holder;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b(i4.j_2 adError) {
        // container is only assigned in loadBannerAd, so these callbacks rely on that method
        // having run.
        holder.container.removeAllViews();
        holder.container.setVisibility(View.GONE);
    }

    @Override
    public final void f() {
    }

    @Override
    public final void d() {
        holder.container.removeAllViews();
        // The placeholder from loadBannerAd is removed first, so the container ends up holding
        // only the ad view.
        holder.container.addView(holder.adView);
        holder.adView.findViewById(R.id.ad_body).setBackgroundColor(holder.activity.getResources().getColor(R.color.white));
        holder.adView.findViewById(R.id.ad_headline).setBackgroundColor(holder.activity.getResources().getColor(R.color.white));
        holder.adView.findViewById(R.id.ad_app_icon).setBackgroundColor(holder.activity.getResources().getColor(R.color.white));
    }

}
