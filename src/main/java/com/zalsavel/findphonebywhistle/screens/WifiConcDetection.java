/*
 * Runs the Wi-Fi detection settings screen: onCreate loads the vibration, flash and volume
 * controls from Prefs for "WIFI", attaches listeners that receive this activity, and loads a
 * banner ad. Tapping the enable button starts a WifiEnableThread when the "WIFI" sensor flag is
 * off. When the flag is on, the tap clears it, cancels work tagged "anti_theft_worker" and resets
 * the button. onResume redraws the button from the stored flag. No microphone check comes before
 * enabling, unlike the whistle screen.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.prefs.AppUtils;
import app.prefs.Navigator;
import app.prefs.Prefs;

import androidx.work.WorkManager;
import com.zalsavel.findphonebywhistle.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import listeners.FlashCheckedListener;
import listeners.FlashTouchListener;
import listeners.WifiEnableThread;
import listeners.WifiFlashCheckListener;
import listeners.WifiFlashTouchListener;
import listeners.WifiToneChangeListener;
import listeners.WifiVolumeChangeListener;

public class WifiConcDetection extends AppCompatActivity {
    public TextView statusButton;
    public SwitchCompat vibrationSwitch, flashSwitch;
    public BannerAdManager bannerAdManager;

    /**
     * Both touch flags and enableAttempts start cleared on every creation; onClick sets
     * enableAttempts to 0 before each new WifiEnableThread.
     */
    public boolean vibrationTouched = false;

    public WifiConcDetection activity;

    public boolean flashTouched = false;

    public AppCompatSeekBar volumeSeekBar;

    public LinearProgressIndicator progressBar;

    public int enableAttempts = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_wifi_conc_detection);

        activity = this;
        statusButton = findViewById(R.id.enableBtn);
        flashSwitch = findViewById(R.id.flashSW);
        volumeSeekBar = findViewById(R.id.volumeSeekbar);
        vibrationSwitch = findViewById(R.id.vibrationSW);
        progressBar = findViewById(R.id.progressBar);

        // Saved states are applied before listeners are attached, so these calls do not trigger
        // the listeners set below.
        vibrationSwitch.setChecked(Prefs.isVibrateEnabled("WIFI"));
        volumeSeekBar.setProgress(Prefs.getAlarmVolume());
        flashSwitch.setChecked(Prefs.isFlashEnabled("WIFI"));

        volumeSeekBar.setOnSeekBarChangeListener(new WifiVolumeChangeListener());

        // The vibration switch uses FlashTouchListener and FlashCheckedListener, each built with
        // this activity and the value 1.
        vibrationSwitch.setOnTouchListener(new FlashTouchListener(this, 1));

        vibrationSwitch.setOnCheckedChangeListener(new FlashCheckedListener(this, 1));

        flashSwitch.setOnTouchListener(new WifiFlashTouchListener(this));

        flashSwitch.setOnCheckedChangeListener(new WifiFlashCheckListener(this));


        bannerAdManager = new BannerAdManager(activity);
        bannerAdManager.loadBannerAd();


    }


    /**
     * An id other than the four checked here is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.enableBtn) {
            if (!Prefs.isSensorEnabled("WIFI")) {

                enableAttempts = 0;
                statusButton.setText(R.string.enabling);
                // The button stays unclickable while the enable thread runs, which stops a second
                // thread from starting on repeated taps.
                statusButton.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                new WifiEnableThread(WifiConcDetection.this).start();
            } else {
                // The flag is cleared first, then the work tagged "anti_theft_worker" is cancelled.
                // The whistle screen uses the same tag.
                Prefs.setSensorEnabled("WIFI", false);

                // Cancel the scheduled anti-theft work
                WorkManager.getInstance(activity).cancelAllWorkByTag("anti_theft_worker");

                // The white button and "activate" text match the disabled state drawn in onResume.
                statusButton.setBackgroundResource(R.drawable.button_white);
                statusButton.setText(getResources().getString(R.string.activate));


            }
        } else if (v.getId() == R.id.changeTone) {
            // The tone change runs through the interstitial ad manager, with a
            // WifiToneChangeListener as the handler.
            InterstitialAdManager.getInstance().showAd(activity, new WifiToneChangeListener(this));
        } else if (v.getId() == R.id.helpBtn) {
            Navigator.openHelp(activity, "WIFI");
        } else if (v.getId() == R.id.backBtn)
            super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        bannerAdManager.destroy();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This re-reads the "WIFI" flag on every resume, so the button follows changes made while
        // the screen was hidden.
        if (Prefs.isSensorEnabled("WIFI")) {
            statusButton.setText(getResources().getString(R.string.deactivate));
            statusButton.setBackgroundResource(R.drawable.button_red);

        } else {
            statusButton.setText(getResources().getString(R.string.activate));
            statusButton.setBackgroundResource(R.drawable.button_white);


        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 is the camera permission. An empty grantResults, as from a cancelled
        // dialog, counts as a denial.
        if (requestCode == 4) {
            // Exceptions from these calls are caught and ignored.
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Prefs.setFlashEnabled("WIFI", true);
                } else {
                    // Unchecking the switch also fires the WifiFlashCheckListener attached in
                    // onCreate, if the switch was on.
                    flashSwitch.setChecked(false);
                    Prefs.setFlashEnabled("WIFI", false);
                    AppUtils.showSnackbar(activity, flashSwitch, getString(R.string.camera_permission));
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 5) {
            // Only a denial, or an empty result, gives feedback here.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showSnackbar(activity, statusButton, getString(R.string.mic_permission));
            }
        }
    }
}
