/*
 * Main dashboard with a navigation drawer, which routes each feature button to its screen and
 * manages a shared exit dialog and ads. onCreate builds the toolbar and drawer toggle, then
 * rebuilds the exit dialog kept in the DialogHolder singleton, so onBackPressed can show or
 * dismiss it later. Banner ads and the exit dialog controller are set up only for non-premium
 * users; premium users instead have the premium button and card hidden. onClick is a single
 * handler that branches on view id, and it closes the drawer after every branch.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalsavel.findphonebywhistle.R;

import app.ads.BannerAdManager;
import app.ads.BillingManager;
import ads.ExitDialogController;
import app.ads.InterstitialAdManager;

import app.prefs.AppUtils;
import app.prefs.DialogHolder;
import app.prefs.HomeClickListener;
import app.prefs.Navigator;
import app.prefs.Prefs;
import app.prefs.RateUsClickListener;
import app.prefs.ToggleDialogListener;

import app.util.FullBatteryHandler;
import app.util.MotionDetectionHandler;
import app.util.PocketSnatchingHandler;

import charging.ChargerHandler;

import androidx.appcompat.app.ActionBarDrawerToggle;

import callbacks.EarphoneHandler;
import callbacks.WhistleHandler;
import callbacks.WifiHandler;

public class MainActivity extends AppCompatActivity
{

    /**
     * Assigned to this in onCreate; onClick uses it as the context for ads, intents, help and
     * billing, so onClick relies on onCreate having run.
     */
    public MainActivity activity;

    public DrawerLayout drawerLayout;
    /**
     * Stays null for premium users because it is only created in the non-premium branch of
     * onCreate, which is why onDestroy checks it.
     */
    public BannerAdManager bannerAdManager;

    // Back closes the exit dialog when it is showing, otherwise shows it
    @Override
    public final void onBackPressed() {
        DialogHolder holder = DialogHolder.INSTANCE;

        try {
            // super.onBackPressed is never called, so back toggles the dialog instead of leaving
            // the screen; if exitDialog is null, show() below throws and the catch swallows it, so
            // back then does nothing.
            if(holder.exitDialog != null && (holder.exitDialog.isShowing())) {
                holder.exitDialog.dismiss();
                return;
            }

            holder.exitDialog.show();

        } catch (Exception ignored) {}
    }

    public void onClick(View v)
    {
        // Each feature button passes a handler built with this activity to the interstitial
        // manager's showAd rather than opening its screen directly.
        if(v.getId() == R.id.whistleBtn){
            InterstitialAdManager.getInstance().showAd(activity, new WhistleHandler(this));
        }
        else if(v.getId() == R.id.antiPocketBtn){
            InterstitialAdManager.getInstance().showAd(activity, new PocketSnatchingHandler(this));
        }
        else if(v.getId() == R.id.motionBtn){
            InterstitialAdManager.getInstance().showAd(activity, new MotionDetectionHandler(this));
        }
        else if(v.getId() == R.id.chargerBtn){
            InterstitialAdManager.getInstance().showAd(activity, new ChargerHandler(this));
        }
        else if(v.getId() == R.id.fullBatteryBtn){
            InterstitialAdManager.getInstance().showAd(activity, new FullBatteryHandler(this));
        }
        else if(v.getId() == R.id.wifiBtn){
            InterstitialAdManager.getInstance().showAd(activity, new WifiHandler(this));
        }
        else if(v.getId() == R.id.earphoneBtn){
            InterstitialAdManager.getInstance().showAd(activity, new EarphoneHandler(this));
        }
        else if(v.getId() == R.id.settingBtn){
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        }
        else if(v.getId() == R.id.helpBtn){
            Navigator.openHelp(activity, "All");
        }
        else if(v.getId() == R.id.privacyBtn){
            AppUtils.openPrivacyPolicy(activity);
        }
        else if(v.getId() == R.id.rateUsBtn){
            AppUtils.openStorePage(activity);
        }
        else if(v.getId() == R.id.closeNav){
            drawerLayout.closeDrawers();
        }
        else if(v.getId() == R.id.diamondBtn){
            activity.startActivity(new Intent(activity, PremiumScreen.class));
        }
        else if(v.getId() == R.id.premiumBtn){
            BillingManager.getInstance().connectBilling(activity, activity.getResources().getString(R.string.premium_plan));
        }
        else if(v.getId() == R.id.hidePremiumLay){
            findViewById(R.id.premiumLay).setVisibility(View.GONE);
        }

        // Runs after every branch, including closeNav and ids that match nothing, so any click
        // routed here also closes the drawer.
        drawerLayout.closeDrawers();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.applyStoredLanguage(this);
        setContentView(R.layout.activity_dashboard_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

        // Sync the toggle's indicator with the current state of the start drawer
        toggle.syncState();

        activity = this;

        // DialogHolder.INSTANCE is shared, so the holder may still hold a dialog made by an
        // earlier instance of this activity.
        DialogHolder holder = DialogHolder.INSTANCE;

        try {
            // A dialog left showing from an earlier instance is dismissed before the reference is
            // replaced; failures are ignored.
            if(holder.exitDialog != null && (holder.exitDialog.isShowing()))
                holder.exitDialog.dismiss();
        } catch (Exception ignored) {}

        // While finishing, no new dialog is built, so the holder keeps whatever dialog it had
        // before.
        if(!isFinishing()){
            holder.exitDialog = new Dialog(this, R.style.dialogsTheme);
            holder.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            holder.exitDialog.setContentView(R.layout.exit_dialog_lay);
            holder.exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.exitDialog.findViewById(R.id.cancelBtn).setOnClickListener(new ToggleDialogListener());
            holder.exitDialog.findViewById(R.id.confirmBtn).setOnClickListener(new HomeClickListener(this));
            holder.exitDialog.findViewById(R.id.rateUs).setOnClickListener(new RateUsClickListener(this));
        }

        // Check if not premium then show ads
        if(!Prefs.isPremiumVersion()) {
            bannerAdManager = new BannerAdManager(activity);
            bannerAdManager.loadBannerAd();
            // The controller gets the same dialog instance that onBackPressed shows, so it works
            // on the dialog the user sees.
            new ExitDialogController(activity, holder.exitDialog);
        } else {
            findViewById(R.id.premiumBtn).setVisibility(View.GONE);
            findViewById(R.id.premiumLayCard).setVisibility(View.GONE);
        }
    }


    @Override
    public final void onDestroy(){
        super.onDestroy();
        if(bannerAdManager != null)
            bannerAdManager.destroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }
}
