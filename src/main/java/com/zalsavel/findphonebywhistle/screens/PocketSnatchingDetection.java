/*
 * Settings screen for anti-pocket detection that switches the "POCKET" sensor flag and edits its
 * volume, flash and vibration options. It reuses the motion detection layout, hides the
 * sensitivity section and changes the title. refreshState hides the spinner and shows the stored
 * flag on the button. It then posts "start-pocket" or "stop-pocket" on the default EventBus.
 * Enabling locks the button, shows the spinner and starts PocketEnableThread with this activity.
 * Listener objects also get this activity, which gives them its views and flags.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.zalsavel.findphonebywhistle.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;

import app.prefs.AppUtils;
import app.prefs.Navigator;
import app.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

import callbacks.PocketEnableThread;
import callbacks.PocketFlashCheckedListener;
import callbacks.PocketFlashTouchListener;
import callbacks.PocketSettingsHandler;
import callbacks.PocketVibrationCheckedListener;
import callbacks.PocketVibrationTouchListener;
import callbacks.PocketVolumeListener;

public class PocketSnatchingDetection extends AppCompatActivity implements View.OnClickListener
{
        public PocketSnatchingDetection activity;
        public BannerAdManager bannerAdManager;
        public CircularProgressIndicator progressIndicator;
        /**
         * Reset to 0 before each PocketEnableThread starts; public so the thread, which receives
         * this activity, can reach it.
         */
        public int enableAttempts = 0;
        public EventBus eventBus = EventBus.getDefault();
        public boolean vibrationTouched = false;
        public boolean flashTouched = false;
        public boolean hasProximity;
        public TextView titleText;
        public AppCompatSeekBar volumeSeekBar;
        public SwitchCompat flashSwitch;
        public SwitchCompat vibrationSwitch;
        public TextView enableButton;

        public final void refreshState()
        {
            // Hidden first on every refresh, so the spinner shown while enabling is cleared
            // whenever the state is shown again.
            progressIndicator.setVisibility(View.GONE);

            if(!Prefs.isSensorEnabled("POCKET"))
            {
                enableButton.setText(R.string.activate);
                enableButton.setBackground(getResources().getDrawable(R.drawable.white_circle_btn));
                eventBus.post("stop-pocket");
            }
            else
            {
                enableButton.setText(R.string.deactivate);
                enableButton.setBackground(getResources().getDrawable(R.drawable.red_circle));
                eventBus.post("start-pocket");
            }
        }

        @Override
        public void onClick(View v)
        {
            if(v.getId() == R.id.enableBtn){
                // Without a proximity sensor only a snackbar appears; the flag stays as it is and
                // no visit is counted.
                if(this.hasProximity)
                {
                    if(Prefs.isSensorEnabled("POCKET"))
                    {
                        Prefs.setSensorEnabled("POCKET", false);
                        refreshState();
                    }
                    else
                    {
                        enableAttempts = 0;
                        enableButton.setText(R.string.enabling);
                        // Locked until other code resets it, which keeps a second enable thread
                        // from being started by repeated taps.
                        enableButton.setClickable(false);
                        progressIndicator.setVisibility(View.VISIBLE);
                        new PocketEnableThread(this).start();
                    }

                    // Counted for both enable and disable taps.
                    InterstitialAdManager.getInstance().countVisit();
                }
                else
                {
                    AppUtils.showSnackbar(activity, enableButton, "Proximity sensor is not available on your phone.");
                }
            }
            else if(v.getId() == R.id.settingBtn){
                InterstitialAdManager.getInstance().showAd(activity, new PocketSettingsHandler(this));
            }
            else if(v.getId() == R.id.helpBtn){
                Navigator.openHelp(activity, "POCKET");
            }
            else if(v.getId() == R.id.ivBack){
                super.onBackPressed();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Same layout as the motion screen; the views it does not need are hidden and
            // relabeled below.
            setContentView(R.layout.activity_motion_detection);

            eventBus = EventBus.getDefault();
            activity = this;
            bannerAdManager = new BannerAdManager(this);
            bannerAdManager.loadBannerAd();

            progressIndicator = findViewById(R.id.progressBar);
            enableButton = findViewById(R.id.enableBtn);
            hasProximity = getPackageManager().hasSystemFeature("android.hardware.sensor.proximity");

            // The sensitivity section is hidden because this screen has no sensitivity setting.
            findViewById(R.id.sensitivityLay).setVisibility(View.GONE);
            titleText = findViewById(R.id.titleBar);
            TextView vibrationDesc = findViewById(R.id.vibration_desc);
            TextView flashLightDesc = findViewById(R.id.flash_light_desc);
            volumeSeekBar = findViewById(R.id.volumeSeekbar);
            flashSwitch = findViewById(R.id.flashSW);
            vibrationSwitch = findViewById(R.id.vibrationSW);

            titleText.setText(getResources().getString(R.string.anti_pocket_single));

            activity = this;
            // Volume is stored in the default SharedPreferences under "anti_pocket_volume",
            // defaulting to 18.
            volumeSeekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt("anti_pocket_volume", 18));
            volumeSeekBar.setOnSeekBarChangeListener(new PocketVolumeListener());

            // Set before the listeners are attached, so loading the stored values triggers no
            // change callbacks.
            flashSwitch.setChecked(Prefs.isFlashEnabled("POCKET"));
            vibrationSwitch.setChecked(Prefs.isVibrateEnabled("POCKET"));

            vibrationSwitch.setOnTouchListener(new PocketVibrationTouchListener(this));
            vibrationSwitch.setOnCheckedChangeListener(new PocketVibrationCheckedListener(this));

            flashSwitch.setOnTouchListener(new PocketFlashTouchListener(this));
            flashSwitch.setOnCheckedChangeListener(new PocketFlashCheckedListener(this));
        }

        @Override
        public final void onDestroy(){
            super.onDestroy();
            // bannerAdManager is always created in onCreate, so no null check is needed here.
            bannerAdManager.destroy();
        }

        @Override
        public final void onResume()
        {
            super.onResume();
            // Re-applies the stored flag on every resume, so the button, spinner and EventBus
            // subscribers reflect the current state.
            refreshState();
        }

}
