/*
 * Runs once per process, before any screen. It stores itself as the static instance and context,
 * installs an AntiTheftPrefs store in Prefs, creates the app-open ad manager, then sets up the
 * billing client and queues a product query.
 */
package com.zalsavel.findphonebywhistle.utils;

import android.app.Application;
import android.content.Context;

import app.ads.BillingManager;
import app.ads.ProductQueryTask;
import app.ads.PurchaseRestoreListener;
import app.prefs.AntiTheftPrefs;
import app.prefs.Prefs;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.monetization.AppOpenManager;

/**
 * The application: holds the app-wide context, creates the prefs store, the app-open ad manager
 * and checks once for purchases the user already owns.
 */
public class App extends Application {

    public static App instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Installed before the managers below are created, so any of them can read Prefs.
        Prefs.instance = new AntiTheftPrefs(this);
        new AppOpenManager(this);

        BillingManager billing = BillingManager.getInstance();
        billing.billingClient = new p3.b_2(this, new PurchaseRestoreListener(billing));
        // billingClient is stored on the shared BillingManager before R is called with the premium
        // plan's product query.
        billing.billingClient.R(new ProductQueryTask(billing, getString(R.string.premium_plan)));
    }
}
