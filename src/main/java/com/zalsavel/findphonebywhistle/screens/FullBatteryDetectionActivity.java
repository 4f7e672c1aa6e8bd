/*
 * Screen for the full-battery sensor. It shows live battery details and lets the user set alarm
 * volume, flash and vibration for "FULL_BATTERY" and turn the sensor on or off. onCreate binds the
 * views, loads the banner ad and registers batteryReceiver for ACTION_BATTERY_CHANGED. On each
 * broadcast that receiver stores the rounded charge percent in the default shared preferences and
 * fills the info text views, until onDestroy unregisters it. Activation taps go to an
 * EnableClickListener, while onClick here handles tone, help, back and the two toggles. onResume
 * calls updateState, which restyles the button from the stored flag and posts an event-bus string.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.prefs.AppUtils;
import app.prefs.BatteryUtils;
import app.prefs.Navigator;
import app.prefs.Prefs;

import app.util.FullBatteryDetectionHandler;

import com.zalsavel.findphonebywhistle.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import listeners.BatterySeekListener;
import listeners.EnableClickListener;

public class FullBatteryDetectionActivity extends AppCompatActivity implements View.OnClickListener {

    public FullBatteryDetectionActivity activity;
    public AppCompatSeekBar seekBarVolume;
    public SwitchCompat flashToggle, vibrationToggle;
    public TextView volumeValue;
    public final EventBus eventBus = EventBus.getDefault();
    public CircularProgressIndicator progressIndicator;
    public TextView enableButton, batteryTv, technologyTv, healthTv, statusTv, voltageTv, tempTv, capacityTv,
                    batteryHelp, titleTv;
    public BannerAdManager bannerAdManager;
    /**
     * Starts at 0; this class never reads or changes it.
     */
    public int enableAttempts = 0;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery
     * state at once. The panel is filled right away rather than only at the next change.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Rounded percentage: EXTRA_LEVEL 173 with EXTRA_SCALE 200 gives Math.round(86.5) =
            // 87.
            int level = (int) Math.round(100.0 * current / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            // The key "isDeviceCharging" holds this rounded percentage; apply() writes it without
            // blocking the receiver.
            editor.putInt("isDeviceCharging", level);
            editor.apply();
            Log.d("current battery level: ", String.valueOf(level));

            // Any exception while reading extras or filling the text views hides battery_info_lay,
            // just as an absent battery does.
            try {
                boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                int batLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                if (present) {
                    int percentage = 0;
                    // The guard leaves percentage at 0 when the level is negative or the scale is
                    // not positive, which avoids dividing by zero. Integer division truncates
                    // here, so 173 of 200 shows 86 %, while the stored value above is 87.
                    if (batLevel >= 0 && scale > 0) {
                        percentage = (batLevel * 100) / scale;
                    }
                    batteryTv.setText(((percentage) + " %"));
                    technologyTv.setText(technology);
                    healthTv.setText(BatteryUtils.getBatteryHealthText(health));
                    // EXTRA_VOLTAGE is in millivolts, so 4200 is displayed as 4.2 V.
                    voltageTv.setText((voltage / 1000f) + " V");
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            statusTv.setText("Charging");
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            statusTv.setText("Discharging");
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            statusTv.setText("Not Charging");
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            statusTv.setText("Full");
                            break;
                        default:
                            statusTv.setText("Unknown");
                            break;
                    }
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius. For example, 315 becomes
                    // 31.5 °C, and 9 * 31.5 / 5 + 32 gives about 88.7 °F.
                    float temp = temperature / 10f;
                    float temperatureFahrenheit = (9 * temp / 5) + 32;
                    tempTv.setText(((temp) + " " + (char) 0x00B0 + "C/" + (temperatureFahrenheit) + " " + (char) 0x00B0 + "F"));
                    // The capacity is rounded to the nearest thousand: a value of 3950 becomes
                    // Math.round(3.95) * 1000 = 4000.
                    capacityTv.setText((((long) Math.round(BatteryUtils.getBatteryCapacity(context) / 1000.0)) * 1000) + " mAh");

                } else {
                    // Once hidden, battery_info_lay is never made visible again by this class,
                    // even if later broadcasts report a battery.
                    findViewById(R.id.battery_info_lay).setVisibility(View.GONE);
                    Log.d("Charge detection", "Battery not present!!! ");
                }
            } catch (Exception e) {
                findViewById(R.id.battery_info_lay).setVisibility(View.GONE);
                Log.d("Charge detection", "Exception " + e);
            }
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charger_detection);
        activity = this;
        progressIndicator = findViewById(R.id.progressBar);
        batteryTv = findViewById(R.id.batteryTv);
        technologyTv = findViewById(R.id.technologyTv);
        healthTv = findViewById(R.id.healthTv);
        statusTv = findViewById(R.id.statusTv);
        voltageTv = findViewById(R.id.voltageTv);
        tempTv = findViewById(R.id.tempTv);
        capacityTv = findViewById(R.id.capacityTv);
        batteryHelp = findViewById(R.id.batteryHelp);
        titleTv = findViewById(R.id.titleTv);
        enableButton = findViewById(R.id.enableBtn);
        // The title and the help text set below swap in full-battery strings on the reused
        // activity_charger_detection layout.
        titleTv.setText(getResources().getString(R.string.full_battery_detection));
        bannerAdManager = new BannerAdManager(activity);
        bannerAdManager.loadBannerAd();
        // Activation is handled by EnableClickListener, not by this class's onClick.
        enableButton.setOnClickListener(new EnableClickListener(this));
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);

        // Hidden at creation; nothing in this class shows it again.
        findViewById(R.id.sensitivityLay).setVisibility(View.GONE);
        seekBarVolume = findViewById(R.id.seekBarVolume);
        volumeValue = findViewById(R.id.volumeValue);
        flashToggle = findViewById(R.id.flashToggle);
        vibrationToggle = findViewById(R.id.vibrationToggle);
        batteryHelp.setText(getResources().getString(R.string.full_battery_desc));
        // Only the two toggles are registered with onClick in this class. The other ids it checks
        // (changeTone, helpBtn, ivArrow) are not registered here.
        flashToggle.setOnClickListener(this);
        vibrationToggle.setOnClickListener(this);
        activity = this;

        // The label mirrors the stored volume. The seek listener is attached after setProgress, so
        // the initial value triggers no callback. The toggles use click listeners, which
        // setChecked does not fire.
        seekBarVolume.setProgress(Prefs.getAlarmVolume());
        volumeValue.setText(String.valueOf(Prefs.getAlarmVolume()));
        seekBarVolume.setOnSeekBarChangeListener(new BatterySeekListener(this));
        flashToggle.setChecked(Prefs.isFlashEnabled("FULL_BATTERY"));
        vibrationToggle.setChecked(Prefs.isVibrateEnabled("FULL_BATTERY"));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        bannerAdManager.destroy();
        // unregisterReceiver throws when the receiver is not registered. The try keeps that
        // failure from escaping onDestroy, and it is only logged.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            Log.d("Charge detection", "Exception " + e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateState();
    }

    /**
     * Hides the progress indicator, then sets the button text and background from the
     * "FULL_BATTERY" flag and posts the matching start or stop string on the event bus.
     */
    public final void updateState() {
        progressIndicator.setVisibility(View.GONE);
        if (!Prefs.isSensorEnabled("FULL_BATTERY")) {
            enableButton.setText(R.string.activate);
            enableButton.setBackground(getResources().getDrawable(R.drawable.white_circle_btn));
            eventBus.post("stop-pocket");
        } else {
            enableButton.setText(R.string.deactivate);
            enableButton.setBackground(getResources().getDrawable(R.drawable.red_circle));
            eventBus.post("start-pocket");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.changeTone) {
            InterstitialAdManager.getInstance().showAd(activity,new FullBatteryDetectionHandler(this));
        } else if (viewId == R.id.helpBtn) {
            Navigator.openHelp(activity, "FULL_BATTERY");
        } else if (viewId == R.id.ivArrow) {
            super.onBackPressed();
        } else if (viewId == R.id.flashToggle) {
            // Without camera permission, the switch and preference are forced off after the
            // request is made. Turning the flash on therefore takes another tap once permission is
            // granted.
            if (AppUtils.hasCameraPermission()) {
                Prefs.setFlashEnabled("FULL_BATTERY", flashToggle.isChecked());
            } else {
                AppUtils.requestCameraPermission(activity);
                Prefs.setFlashEnabled("FULL_BATTERY", false);
                flashToggle.setChecked(false);
            }
            // Each tap on either toggle counts one interstitial visit.
            InterstitialAdManager.getInstance().countVisit();
        } else if (viewId == R.id.vibrationToggle) {
            Prefs.setVibrateEnabled("FULL_BATTERY", vibrationToggle.isChecked());
            InterstitialAdManager.getInstance().countVisit();
        }
    }
}
