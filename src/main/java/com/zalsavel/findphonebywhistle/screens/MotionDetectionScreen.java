/*
 * Settings screen for motion detection that switches the "MOTION" sensor flag on and off and edits
 * its sensitivity, volume, flash and vibration options. refreshState turns the stored flag into
 * the button's label and background and posts "start-motion" or "stop-motion" on the default
 * EventBus. It runs on every resume and right after disabling. Enabling instead hands off to
 * MotionEnableThread, which gets this activity and its public fields, while the button is locked
 * and the progress spinner shows. The listener objects also receive this activity, so they can
 * reach its views and flags.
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

import callbacks.MotionEnableThread;
import callbacks.MotionFlashCheckedListener;
import callbacks.MotionFlashTouchListener;
import callbacks.MotionSensitivityListener;
import callbacks.MotionSettingsHandler;
import callbacks.MotionVibrationCheckedListener;
import callbacks.MotionVibrationTouchListener;
import callbacks.MotionVolumeListener;

public class MotionDetectionScreen extends AppCompatActivity implements View.OnClickListener
{

        public MotionDetectionScreen activity;
        public BannerAdManager bannerAdManager;
        public CircularProgressIndicator progressIndicator;
        /**
         * Reset to 0 before each MotionEnableThread starts; it is public so the thread, which gets
         * this activity, can reach it.
         */
        public int enableAttempts = 0;
        /**
         * Every post goes to the process-wide default bus, so any subscriber to these string
         * events receives them.
         */
        public final EventBus eventBus = EventBus.getDefault();
        public boolean vibrationTouched = false;
        public boolean flashTouched = false;
        public boolean hasAccelerometer;
        public AppCompatSeekBar sensitivitySeekBar;
        public TextView sensitivityValueText;
        public AppCompatSeekBar volumeSeekBar;
        public SwitchCompat flashSwitch;
        public SwitchCompat vibrationSwitch;
        public TextView enableButton;

        public final void refreshState()
        {
            // This does not hide progressIndicator, so the spinner shown during enabling is not
            // cleared here.
            if(Prefs.isSensorEnabled("MOTION"))
            {
                enableButton.setText(R.string.deactivate);
                enableButton.setBackground(getResources().getDrawable(R.drawable.red_circle));
                eventBus.post("start-motion");
            }
            else
            {
                enableButton.setText(R.string.activate);
                enableButton.setBackground(getResources().getDrawable(R.drawable.white_circle_btn));
                eventBus.post("stop-motion");
            }
        }

        @Override
        public void onClick(View v)
        {
            if(v.getId() == R.id.enableBtn)
            {
                // Without an accelerometer the toggle does nothing except show a snackbar, and no
                // visit is counted.
                if(this.hasAccelerometer)
                {
                    if(Prefs.isSensorEnabled("MOTION"))
                    {
                        // Disabling takes effect at once: the flag is cleared and refreshState
                        // posts "stop-motion".
                        Prefs.setSensorEnabled("MOTION", false);
                        refreshState();
                    }
                    else
                    {
                        enableAttempts = 0;
                        enableButton.setText(R.string.enabling);
                        // The button stays unclickable and shows the enabling label until other
                        // code changes it, so repeated taps cannot start a second thread.
                        enableButton.setClickable(false);
                        progressIndicator.setVisibility(View.VISIBLE);
                        new MotionEnableThread(this).start();
                    }

                    // Counted on both enable and disable taps, but only when the sensor exists.
                    InterstitialAdManager.getInstance().countVisit();
                }
                else
                {
                    AppUtils.showSnackbar(activity, enableButton, "Required Accelerometer sensor is not available on your phone.");
                }
            }
            else if(v.getId() == R.id.settingBtn)
            {
                InterstitialAdManager.getInstance().showAd(activity, new MotionSettingsHandler(this));
            }
            else if(v.getId() == R.id.helpBtn)
            {
                Navigator.openHelp(activity, "MOTION");
            }
            else if(v.getId() == R.id.ivBack)
            {
                super.onBackPressed();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_motion_detection);

            activity = this;
            bannerAdManager = new BannerAdManager(this);
            bannerAdManager.loadBannerAd();

            progressIndicator = findViewById(R.id.progressBar);
            enableButton = findViewById(R.id.enableBtn);
            // Checked once here; the result decides in every later onClick whether the toggle may
            // work at all.
            hasAccelerometer = getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");

            sensitivitySeekBar = findViewById(R.id.seekBarSensitivity);
            sensitivityValueText = findViewById(R.id.sensitivityValue);
            volumeSeekBar = findViewById(R.id.volumeSeekbar);
            flashSwitch = findViewById(R.id.flashSW);
            vibrationSwitch = findViewById(R.id.vibrationSW);

            activity = this;

            // 7 is the default when no sensitivity is stored; the same value is read again for the
            // label so the bar and the text match.
            sensitivitySeekBar.setProgress(Prefs.getInstance().prefs.getInt("motionSensitivity", 7));
            sensitivityValueText.setText(String.valueOf(Prefs.getInstance().prefs.getInt("motionSensitivity", 7)));
            sensitivitySeekBar.setOnSeekBarChangeListener(new MotionSensitivityListener(this));

            // Volume comes from the default SharedPreferences under "dtmp_volume" (default 18),
            // not from the Prefs instance used for sensitivity.
            volumeSeekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(activity).getInt("dtmp_volume", 18));
            volumeSeekBar.setOnSeekBarChangeListener(new MotionVolumeListener());

            // Switch states are set before their listeners are attached, so this initial
            // setChecked fires no change listener.
            flashSwitch.setChecked(Prefs.isFlashEnabled("MOTION"));
            vibrationSwitch.setChecked(Prefs.isVibrateEnabled("MOTION"));

            vibrationSwitch.setOnTouchListener(new MotionVibrationTouchListener(this));
            vibrationSwitch.setOnCheckedChangeListener(new MotionVibrationCheckedListener(this));

            flashSwitch.setOnTouchListener(new MotionFlashTouchListener(this));
            flashSwitch.setOnCheckedChangeListener(new MotionFlashCheckedListener(this));
        }

        @Override
        public final void onDestroy()
        {
            super.onDestroy();
            // bannerAdManager is always created in onCreate, so no null check is needed here.
            bannerAdManager.destroy();
        }

        @Override
        public final void onResume()
        {
            super.onResume();
            // Running on each resume re-applies the stored flag and re-posts the start or stop
            // event, so the screen and subscribers match it after returning from another screen.
            refreshState();
        }
}
