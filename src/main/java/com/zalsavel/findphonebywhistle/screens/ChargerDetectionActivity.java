/*
 * Runs the charger-detection screen: it shows live battery details, holds the charger alarm
 * settings and turns the charger sensor on or off. A battery receiver registered in onCreate keeps
 * isCharging current and fills the info panel. The enable button reads isCharging, so the sensor
 * can only be switched on while the phone charges or is full. Flash, vibration and sensor settings
 * are kept in Prefs under the "CHARGER" key, and updateEnableButton mirrors the sensor flag in the
 * button and announces it over the default EventBus.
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

import charger.ChangeToneListener;
import charger.EnableSensorThread;
import charger.VolumeSeekBarListener;

import com.zalsavel.findphonebywhistle.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public class ChargerDetectionActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView enableButton;
    public TextView volumeValueText;
    public CircularProgressIndicator progressIndicator;
    public ChargerDetectionActivity context;
    /**
     * Attempt counter for enabling; reset to 0 before each EnableSensorThread is started.
     */
    public int retryCount = 0;

    public SwitchCompat vibrationToggle;
    public SwitchCompat flashToggle;
    public BannerAdManager bannerAdManager;


    public TextView capacityText;
    public TextView tempText;
    public TextView voltageText;
    public TextView statusText;
    public TextView healthText;
    public TextView technologyText;
    public TextView batteryText;

    public AppCompatSeekBar volumeSeekBar;

    public final EventBus eventBus = EventBus.getDefault();
    public final static int DEFAULT_VALUE = 0;
    /**
     * Stays false until the first battery broadcast arrives; the enable button refuses to activate
     * while it is false.
     */
    public boolean isCharging = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_charger_detection);

      context = this;

      progressIndicator = findViewById(R.id.progressBar);

      batteryText = findViewById(R.id.batteryTv);
      technologyText = findViewById(R.id.technologyTv);
      healthText = findViewById(R.id.healthTv);
      statusText = findViewById(R.id.statusTv);
      voltageText = findViewById(R.id.voltageTv);
      tempText = findViewById(R.id.tempTv);
      capacityText = findViewById(R.id.capacityTv);

      enableButton = findViewById(R.id.enableBtn);

      bannerAdManager = new BannerAdManager(context);
      bannerAdManager.loadBannerAd();
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      // ACTION_BATTERY_CHANGED is sticky, so the receiver runs right after registering with the
      // current state, filling the panel and isCharging without waiting for a change.
      registerReceiver(batteryReceiver, intentFilter);


      findViewById(R.id.sensitivityLay).setVisibility(View.GONE);

      volumeSeekBar = findViewById(R.id.seekBarVolume);
      volumeValueText = findViewById(R.id.volumeValue);

      flashToggle = findViewById(R.id.flashToggle);
      vibrationToggle = findViewById(R.id.vibrationToggle);

      flashToggle.setOnClickListener(this);
      vibrationToggle.setOnClickListener(this);

      context = this;

      volumeSeekBar.setProgress(Prefs.getAlarmVolume());

      volumeValueText.setText(String.valueOf(Prefs.getAlarmVolume()));


      // Register OnSeekBarChangeListener, to listen to change in value of volume seekbar.
      volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

      flashToggle.setChecked(Prefs.isFlashEnabled("CHARGER"));

      vibrationToggle.setChecked(Prefs.isVibrateEnabled("CHARGER"));
    }

    /**
     * Hides the spinner that an enable attempt shows, then makes the text, the background and the
     * posted "start-pocket" or "stop-pocket" event match the stored sensor flag. It runs from
     * onResume and after deactivation, so the button reflects Prefs rather than the click that led
     * here.
     */
    public final void updateEnableButton() {
      progressIndicator.setVisibility(View.GONE);

      if (!Prefs.isSensorEnabled("CHARGER")) {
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
    public final void onResume() {
      super.onResume();
      // The button follows the stored flag each time the screen comes back.
      updateEnableButton();
    }

   @Override
   public void onClick(View v) {

      int id = v.getId();
      if (id == R.id.changeTone) {
         InterstitialAdManager.getInstance().showAd(context, new ChangeToneListener(this));

      } else if (id == R.id.helpBtn) {
         Navigator.openHelp(context, "CHARGER");

      } else if (id == R.id.enableBtn) {
         // While charging, a running sensor is switched off right away. Switching on goes through
         // EnableSensorThread, with the button showing the enabling text, made unclickable and the
         // spinner shown. When not charging, only a snackbar appears.
         if (isCharging) {
            if (Prefs.isSensorEnabled("CHARGER")) {
               Prefs.setSensorEnabled("CHARGER", false);
               updateEnableButton();
            } else {
               retryCount = 0;
               enableButton.setText(R.string.enabling);
               enableButton.setClickable(false);
               progressIndicator.setVisibility(View.VISIBLE);
               new EnableSensorThread(this).start();
            }
         } else {
            AppUtils.showSnackbar(context,
                    enableButton, getString(R.string.charger_error));
         }

      } else if (id == R.id.ivArrow) {
         super.onBackPressed();
      } else if (id == R.id.flashToggle) {
         boolean isFlash = flashToggle.isChecked();
         InterstitialAdManager.getInstance().loadAd();
         // Without camera permission, the toggle and the stored flag are both forced off and
         // permission is requested, so the user must toggle again after granting it.
         if (AppUtils.hasCameraPermission()) {
            Prefs.setFlashEnabled("CHARGER", isFlash);
         } else {
            flashToggle.setChecked(false);
            Prefs.setFlashEnabled("CHARGER", false);
            AppUtils.requestCameraPermission(context);
         }

      } else if (id == R.id.vibrationToggle) {
         InterstitialAdManager.getInstance().loadAd();
         boolean isVibrate = vibrationToggle.isChecked();
         Prefs.setVibrateEnabled("CHARGER", isVibrate);
      }

   }


   public final BatteryReceiver batteryReceiver = new BatteryReceiver();

    public final class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int health = DEFAULT_VALUE;
            int batteryLevel;
            boolean present = false;
            // Status defaults to -1 when absent, which matches neither charging nor full, so
            // isCharging becomes false.
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            // Level as a rounded percentage: level 45 of scale 50 gives round(90.0) = 90; if both
            // extras are missing, -1/-1 gives 100.
            batteryLevel = (int) Math.round(100.0 *
                    intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1 /*default*/) /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1 /*default*/));

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Stores the percentage, not a charging flag, under the "isDeviceCharging" key; apply
            // writes in the background, and the EventBus post follows right after.
            editor.putInt("isDeviceCharging", batteryLevel);
            editor.apply();
            eventBus.post("BATTERY_STATUS_UPDATED");
            Log.d("current battery level: ", String.valueOf(batteryLevel));


            try {
                present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                final String technology = intent.getStringExtra(
                        BatteryManager.EXTRA_TECHNOLOGY);
                final int maxLevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, health);
                final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                final int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, DEFAULT_VALUE);
                final int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, DEFAULT_VALUE);



                if (present) {
                    // update UI with updated values
                    int percent = maxLevel <= 0 || level < 0 ? 0 : (level * 100) / maxLevel;
                    batteryText.setText(percent + " %");
                    technologyText.setText(technology);
                    healthText.setText(BatteryUtils.getBatteryHealthText(health));
                    // Voltage is divided by 1000 for volts, so 4200 shows as 4.2 V.
                    voltageText.setText(voltage / 1000f + " V");
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            statusText.setText("Charging");
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            statusText.setText("Discharging");
                            break;

                        case BatteryManager.BATTERY_STATUS_FULL:
                            statusText.setText("Full");
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            statusText.setText("Not Charging");
                            break;
                        default:
                            statusText.setText("Unknown");
                    }
                    // Temperature arrives in tenths of a degree Celsius: 315 gives 31.5 °C, and
                    // 31.5 × 9 / 5 + 32 = 88.7 °F.
                    float temp = (float) temperature / 10;
                    float fahrenheit = (temp * 9 / 5) + 32;
                    String output = temp + " °C/" + fahrenheit + " °F";
                    tempText.setText(output);
                    // Capacity is rounded to the nearest thousand: 4412 becomes 4.412, rounds to 4
                    // and shows as 4000 mAh.
                    double roundedValue = (double) Math.round(
                            BatteryUtils.getBatteryCapacity(context) / 1000.0);
                    long rounded = (long) (roundedValue * 1000);
                    capacityText.setText(rounded + " mAh");
                } else {
                    // Without a battery, or on any exception while filling the panel, the whole
                    // info layout is hidden; isCharging and the stored level are already updated
                    // by then.
                    findViewById(R.id.battery_info_lay).setVisibility(View.GONE);
                    Log.d("Charge detection", "Battery not present!!! ");
                }
            } catch (Exception e) {
                findViewById(R.id.battery_info_lay).setVisibility(View.GONE);
                Log.d("Charge detection", "Exception " + e);
            }
        }
    }

    @Override
   public final void onDestroy() {
      super.onDestroy();
      bannerAdManager.destroy();
      // Unregistering is wrapped so that an exception from unregisterReceiver does not escape
      // onDestroy.
      try {
         context.unregisterReceiver(batteryReceiver);
      } catch (Exception ignored) {
      }
   }
}
