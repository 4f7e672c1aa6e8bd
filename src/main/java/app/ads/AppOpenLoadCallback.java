/*
 * Load callback for one AppOpenManager: B keeps the loaded ad and its load time on the manager,
 * and s leaves the manager untouched.
 */
package app.ads;

import app.prefs.AppConstants;
import com.zalsavel.findphonebywhistle.monetization.AppOpenManager;

import java.util.Date;

public final class AppOpenLoadCallback extends k4.a_2.a_3 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void B(Object loadedAd) {
        // The cast assumes the loaded object is a k4.a_2; any other type throws
        // ClassCastException.
        k4.a_2 ad = (k4.a_2) loadedAd;
        // Replaces any ad the manager already held.
        manager.appOpenAd = ad;
        manager.loadTime = (new Date()).getTime();
        int debugFlag = AppConstants.IS_AD_DEBUGGING_ON;
    }

    @Override
    public final void s(i4.j_2 loadAdError) {
        int debugFlag = AppConstants.IS_AD_DEBUGGING_ON;
    }
}
