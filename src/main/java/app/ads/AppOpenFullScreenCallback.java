/*
 * Callback bound to one AppOpenManager: q drops the manager's stored ad, clears the shared static
 * isShowingAd flag and starts a new load, while C sets that flag and lowers the interstitial
 * manager's show count.
 */
package app.ads;

import com.zalsavel.findphonebywhistle.monetization.AppOpenManager;

public final class AppOpenFullScreenCallback extends a2.c_2 {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void q() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public final void v() {
    }

    @Override
    public final void C() {
        InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
        if(interstitialAdManager.activity!=null){
            // Only counts of 3 or more are lowered, so 3 becomes 2 and a count of 2 stays 2;
            // nothing changes when the interstitial manager has no activity.
            if(interstitialAdManager.showCount>=3) {
                interstitialAdManager.showCount--;
            }
        }

        AppOpenManager.isShowingAd = true;
    }
}
