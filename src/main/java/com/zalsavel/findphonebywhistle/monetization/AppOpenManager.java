/*
 * Keeps an app-open ad loaded and shows it when the whole app returns to the foreground, unless
 * the user has the premium version. Activity callbacks track the activity in front and whether the
 * next start may show an ad. The process ON_START event then either shows the cached ad or fetches
 * a new one. isAdAvailable gates both showing and reloading: it requires a non-null ad younger
 * than four hours.
 */
package com.zalsavel.findphonebywhistle.monetization;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenFullScreenCallback;
import app.ads.AppOpenLoadCallback;
import app.prefs.Prefs;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.utils.App;
import com.google.android.gms.internal.ads.h30;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.qt;
import com.google.android.gms.internal.ads.y20;
import com.google.android.gms.internal.ads.yj;

import i4.e;

import i5.l_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import k4.b_2;

import o4.g_2;
import o4.i2_2;
import o4.k0_2;
import o4.m_2;
import o4.o;
import o4.q_2;
import o4.u3_2;
import o4.v3_2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
   /**
    * Static, so every instance reads one flag; while it is true, onStart shows nothing and calls
    * loadAd instead.
    */
   public static boolean isShowingAd;
   public final App application;
   public Activity currentActivity;

   public k4.a_2 appOpenAd = null;
   public AppOpenLoadCallback loadCallback;
   public long loadTime = 0;

   public AppOpenManager(App myApplication) {
      this.application = myApplication;
      this.application.registerActivityLifecycleCallbacks(this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
   }

   /**
    * Returns at once while a cached ad is still fresh; otherwise each call replaces loadCallback
    * with a new one and starts a load with it.
    */
   public final void loadAd() {
      if (isAdAvailable()) {
         return;
      }

      if (!isAdAvailable()) {
         loadCallback = new AppOpenLoadCallback(this);
         e request = new e(new e.a_2());

         Context context = this.application;
         String adUnitId = context.getResources().getString(R.string.app_open_ad);
         l_2.i(adUnitId, "adUnitId cannot be null.");
         l_2.d("#008 Must be called on the main UI thread.");
         yj.a(context);
         // When the SDK flags allow it, the load runs on the ads background executor
         if ((Boolean) il.b.d()) {
            oj backgroundLoadFlag = yj.K8;
            if ((Boolean) q_2.d.c.a(backgroundLoadFlag)) {
               y20.a.execute(new b_2(context, adUnitId, request, loadCallback, 0));
               return;
            }
         }
         i2_2 requestParcel = request.a;
         qt adapterCreator = new qt();
         try {
            v3_2 adSize = v3_2.t();
            m_2 clientApi = o.f.b;
            // The object d returns may be null, in which case no request is sent from this path.
            k0_2 adManager = (k0_2) new g_2(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
            if (adManager != null) {
               adManager.N1(new hf(loadCallback, adUnitId));
               adManager.d1(u3_2.a(context, requestParcel));
            }
         } catch (RemoteException remoteException) {
            h30.i("#007 Could not call remote method.", remoteException);
         }
      }
   }

   public final boolean isAdAvailable() {
      // Age check: four hours is 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms) passes
      // and one loaded 5 hours ago fails.
      boolean dateDifference = (new Date().getTime()) - loadTime < 4 * TimeUnit.HOURS.toMillis(1);
      return appOpenAd != null && dateDifference;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      currentActivity = activity;
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      // Cleared when any activity is destroyed, even if another is still in front; onStart then
      // skips the ad until a later callback sets it again.
      currentActivity = null;

   }

   @Override
   public void onActivityStarted(Activity activity) {
      // Only StopRingingActivity can suppress the ad, through a boolean showAd extra that defaults
      // to true; starting any other activity resets the flag to true.
      if (activity.getLocalClassName().equalsIgnoreCase("screens.StopRingingActivity")) {
         showAdOnStart = activity.getIntent().getBooleanExtra("showAd", true);
      }else{
         showAdOnStart = true;
      }

   }

   public boolean showAdOnStart = true;

   @Override
   public void onActivityStopped(Activity activity) {
      currentActivity = activity;
   }

   @Override
   public void onActivityPaused(Activity activity) {
      currentActivity = activity;
   }

   @Override
   public void onActivityResumed(Activity activity) {
      Log.d("AppOpenManager", " Name "+currentActivity.getLocalClassName());

   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   public void onResume() {
   }

   /**
    * Runs when the app as a whole comes to the foreground; all the listed conditions must hold,
    * and the ad's own activity, the splash screen and StopRingingActivity never get an ad shown
    * over them.
    */
   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public void onStart() {


      if (!Prefs.isPremiumVersion()) {
         if (currentActivity != null
                 && showAdOnStart
                 && !isShowingAd
                 && isAdAvailable()
                 && !currentActivity.getLocalClassName().equalsIgnoreCase("com.google.android.gms.ads.AdActivity")
                 && !currentActivity.getLocalClassName().equalsIgnoreCase("screens.SplashScreen")
                 && !currentActivity.getLocalClassName().equalsIgnoreCase("screens.StopRingingActivity")) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenFullScreenCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);
         } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Reloads only when the ad is missing or stale, or one is already showing; if only the
            // activity or the showAd flag blocked it, the cached ad is kept for the next start.
            if (isShowingAd || !isAdAvailable()) {
               loadAd();
            }
         }
      }
   }
}
