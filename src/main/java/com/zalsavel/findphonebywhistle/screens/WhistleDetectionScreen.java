/*
 * Runs the whistle-detection settings screen: onCreate loads the vibration, flash, "intelligent"
 * and volume controls from Prefs, attaches listener objects (most of them receive this activity),
 * and loads a banner ad. Tapping the status button either starts a WhistleEnableThread, once
 * RECORD_AUDIO is granted, or turns detection off by clearing the "WHISTLE" sensor flag and
 * cancelling work tagged "anti_theft_worker". onResume redraws the button from that stored flag.
 * onRequestPermissionsResult handles request code 4 (camera, for flash) and code 5 (microphone,
 * requested by onClick). The widgets and flags are public fields, and the listeners and the enable
 * thread are handed this activity.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.work.WorkManager;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.prefs.AppUtils;
import app.prefs.Navigator;
import app.prefs.Prefs;
import app.util.WhistleDetectionHandler;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.utils.App;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import listeners.FlashCheckListener;
import listeners.IntelligentCheckListener;
import listeners.IntelligentTouchListener;
import listeners.VibrationCheckListener;
import listeners.VibrationTouchListener;
import listeners.VolumeChangeListener;
import listeners.WhistleEnableThread;
import listeners.WhistleFlashTouchListener;

public class WhistleDetectionScreen extends AppCompatActivity {

    public TextView statusButton;
    public SwitchCompat flashSwitch, vibrationSwitch, intelligentSwitch;

    public AppCompatSeekBar volumeSeekBar;


    public BannerAdManager bannerAdManager;

    public WhistleDetectionScreen activity;

    public CircularProgressIndicator progressBar;

    /**
     * These start false and 0 on every creation; onClick sets enableAttempts back to 0 before each
     * new WhistleEnableThread starts.
     */
    public boolean intelligentTouched = false, flashTouched = false, vibrationTouched = false;
    public int enableAttempts = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyStoredLanguage(this);
        setContentView(R.layout.activity_whistle);

        activity = this;
        statusButton = findViewById(R.id.whistleButton);
        flashSwitch = findViewById(R.id.flashSW);
        volumeSeekBar = findViewById(R.id.volumeSeekbar);
        vibrationSwitch = findViewById(R.id.vibrationSW);
        intelligentSwitch = findViewById(R.id.intelligentSW);
        progressBar = findViewById(R.id.progressBar);

        // The saved states are applied before any listener is attached, so these setChecked and
        // setProgress calls do not fire the change listeners set below.
        intelligentSwitch.setChecked(
                Prefs.getInstance().getFlag("INTELLIGENT", false));
        vibrationSwitch.setChecked(Prefs.isVibrateEnabled("WHISTLE"));
        volumeSeekBar.setProgress(Prefs.getAlarmVolume());
        flashSwitch.setChecked(Prefs.isFlashEnabled("WHISTLE"));

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener());

        intelligentSwitch.setOnTouchListener(new IntelligentTouchListener(this));

        intelligentSwitch.setOnCheckedChangeListener(new IntelligentCheckListener(this));

        vibrationSwitch.setOnTouchListener(new VibrationTouchListener(this));

        vibrationSwitch.setOnCheckedChangeListener(new VibrationCheckListener(this));

        flashSwitch.setOnTouchListener(new WhistleFlashTouchListener(this));

        flashSwitch.setOnCheckedChangeListener(new FlashCheckListener(this));


        bannerAdManager = new BannerAdManager(activity);
        bannerAdManager.loadBannerAd();
    }

    /**
     * Dispatches on the clicked view's id; an id other than the four checked here does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.whistleButton) {

            // Before API 23 (M), RECORD_AUDIO is granted at install time, so canRecord stays true.
            // From M on it is true only if the permission is currently granted.
            boolean canRecord = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int recordAudio = App.instance.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
                canRecord = false;
                if (recordAudio == PackageManager.PERMISSION_GRANTED) {
                    canRecord = true;
                }
            }

            if (canRecord) {
                // The stored "WHISTLE" flag, not the button's text, decides whether this tap
                // enables or disables.
                if (!Prefs.isSensorEnabled("WHISTLE")) {

                    enableAttempts = 0;

                    statusButton.setText(R.string.enabling);
                    // With the button unclickable, later taps do not reach onClick, so a second
                    // enable thread cannot start while one is running.
                    statusButton.setClickable(false);
                    progressBar.setVisibility(View.VISIBLE);
                    new WhistleEnableThread(WhistleDetectionScreen.this).start();
                } else {
                    // The flag is cleared before the work is cancelled. The Wi-Fi screen cancels
                    // work under the same "anti_theft_worker" tag.
                    Prefs.setSensorEnabled("WHISTLE", false);
                    // Cancel the scheduled anti-theft work
                    WorkManager.getInstance(activity).cancelAllWorkByTag("anti_theft_worker");

                    // The blue circle and "activate" text match what onResume shows when the flag
                    // is off.
                    statusButton.setBackgroundResource(R.drawable.blue_circle);
                    statusButton.setText(getResources().getString(R.string.activate));


                }
            } else {
                // Request code 5 leads to the mic branch of onRequestPermissionsResult, which only
                // warns on denial; a grant does nothing more there, so detection starts only on
                // the next tap.
                String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This branch is reached only on M and above, because below M canRecord is never
                    // false.
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 5);
                }
            }
        } else if (v.getId() == R.id.helpBtn) {
            Navigator.openHelp(activity, "WHISTLE");
        } else if (v.getId() == R.id.changeTone) {
            // The tone change goes through the interstitial ad manager, which receives a
            // WhistleDetectionHandler built on this activity.
            InterstitialAdManager.getInstance().showAd(activity, new WhistleDetectionHandler(this));
        } else if (v.getId() == R.id.backBtn)
            super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        // The banner is released before the activity's own teardown in super.onDestroy().
        bannerAdManager.destroy();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on each return to the screen, so the button shows the current stored state
        // even if it changed while the screen was hidden.
        if (Prefs.isSensorEnabled("WHISTLE")) {
            statusButton.setText(getResources().getString(R.string.deactivate));
            statusButton.setBackgroundResource(R.drawable.red_circle);

        } else {
            statusButton.setText(getResources().getString(R.string.activate));
            statusButton.setBackgroundResource(R.drawable.blue_circle);


        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 is the camera permission for the flash switch. An empty grantResults, as
        // from a cancelled dialog, is treated as a denial.
        if (requestCode == 4) {
            // An exception from any of these calls is caught and dropped, so the permission
            // callback always returns normally.
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Prefs.setFlashEnabled("WHISTLE", true);
                } else {
                    // If the switch was on, unchecking it here also fires the FlashCheckListener
                    // attached in onCreate, in addition to the explicit Prefs write below.
                    flashSwitch.setChecked(false);
                    Prefs.setFlashEnabled("WHISTLE", false);
                    AppUtils.showSnackbar(activity, flashSwitch, getString(R.string.camera_permission));
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 5) {
            // A denial or an empty result only shows the snackbar; the sensor flag is left
            // unchanged.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showSnackbar(activity, statusButton, getString(R.string.mic_permission));
            }
        }
    }
}
