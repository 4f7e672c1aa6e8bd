/*
 * Settings screen for the earphone sensor. It shows whether a wired headset is plugged in, lets
 * the user set vibration, flash and alarm volume, and switches the sensor on or off. onCreate
 * loads the saved "EARPHONE" preferences into the widgets before attaching listeners, then calls
 * updateConnectionState. That method shows or hides the activate button and also returns the
 * headset state that onClick relies on. Enabling starts a HeadsetWaitThread built with this
 * activity; disabling clears the preference, cancels work tagged "anti_theft_worker" and posts
 * event-bus strings. onResume redraws the button from the stored flag, and
 * onRequestPermissionsResult handles request codes 4 and 5.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.prefs.AppUtils;
import app.prefs.Navigator;
import app.prefs.Prefs;

import com.zalsavel.findphonebywhistle.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import androidx.work.WorkManager;

import listeners.FlashCheckedListener;
import listeners.FlashTouchListener;
import listeners.HeadsetWaitThread;
import listeners.ToneChangeListener;
import listeners.VibrationCheckedListener;
import listeners.VibrationTouchListener;
import listeners.VolumeSeekListener;

public class EarphoneConcDetection extends AppCompatActivity {

    public final EventBus eventBus = EventBus.getDefault();
    /**
     * Set to this in onCreate and passed wherever a context or activity is needed, such as the ad
     * managers, Navigator and snackbars.
     */
    public EarphoneConcDetection activity;

    public TextView enableButton;
    public SwitchCompat vibrationSW, flashSW;
    public ImageView earphoneHelp;

    public AppCompatSeekBar volumeSeekBar;

    public BannerAdManager bannerAdManager;
    public LinearProgressIndicator progressBar;

    public boolean vibrationTouched = false;
    public boolean flashTouched = false;
    /**
     * Reset to 0 in onClick just before a HeadsetWaitThread starts; nothing else in this class
     * changes it.
     */
    public int enableAttempts=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earphone_conc_detection);
        activity = this;

        enableButton = findViewById(R.id.enableBtn);
        earphoneHelp = findViewById(R.id.earphoneHelp);
        flashSW = findViewById(R.id.flashSW);
        volumeSeekBar = findViewById(R.id.volumeSeekbar);
        vibrationSW = findViewById(R.id.vibrationSW);
        progressBar = findViewById(R.id.progressBar);

        // Stored values are applied before any listener is attached below, so these setChecked and
        // setProgress calls fire no listener callbacks.
        vibrationSW.setChecked(Prefs.isVibrateEnabled("EARPHONE"));
        volumeSeekBar.setProgress(Prefs.getAlarmVolume());
        flashSW.setChecked(Prefs.isFlashEnabled("EARPHONE"));

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener());
        vibrationSW.setOnTouchListener(new VibrationTouchListener(this));
        vibrationSW.setOnCheckedChangeListener(new VibrationCheckedListener(this));
        flashSW.setOnTouchListener(new FlashTouchListener(this,0));
        flashSW.setOnCheckedChangeListener(new FlashCheckedListener(this,0));
        // Run once at creation so the button, no-connection layout and help image match the
        // current headset state; the returned boolean is not used here.
        updateConnectionState();
        bannerAdManager = new BannerAdManager(activity);
        bannerAdManager.loadBannerAd();
    }

    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here is ignored.
        if (v.getId() == R.id.enableBtn) {

            // The headset is checked again on every tap. If it was unplugged since the last
            // refresh, the button is hidden, neither enabling nor disabling runs, and no
            // interstitial visit is counted.
            if (updateConnectionState()){
                if(!Prefs.isSensorEnabled("EARPHONE")){
                    enableAttempts=0;
                    // While enabling, the button is relabelled and made unclickable and the
                    // progress bar is shown, so repeat taps cannot start a second thread; this
                    // class never restores clickability.
                    enableButton.setText(R.string.enabling);
                    enableButton.setClickable(false);
                    progressBar.setVisibility(View.VISIBLE);
                    new HeadsetWaitThread(this).start();
                }else{
                    // The stored flag is cleared before the worker is cancelled and the button is
                    // restyled to the inactive look.
                    Prefs.setSensorEnabled("EARPHONE",false);
                    // stop the background anti-theft worker
                    WorkManager.getInstance(activity).cancelAllWorkByTag("anti_theft_worker");
                    eventBus.post("start-earphone");
                    enableButton.setBackgroundResource(R.drawable.button_white);
                    eventBus.post("stop-earphone");
                    enableButton.setText(getResources().getString(R.string.activate));
                }
                // Counted after either branch, but only when a headset was detected.
                InterstitialAdManager.getInstance().countVisit();
            }

        }else if(v.getId() == R.id.changeTone){
            InterstitialAdManager.getInstance().showAd(activity,new ToneChangeListener(this));

        }else if (v.getId() == R.id.backBtn) {
            super.onBackPressed();

        }else if (v.getId() == R.id.helpBtn){
            Navigator.openHelp(activity,"EARPHONE");
        }else if (v.getId() == R.id.refreshEarphone){
            // Re-runs the headset check on demand; the result only updates the views.
            updateConnectionState();
        }
    }

    /**
     * Asks AudioManager.isWiredHeadsetOn for the headset state. When it is true, the enable button
     * is shown, noConLay is hidden and the first help image is used; when false, the opposite
     * happens and the second image is used. The same boolean is returned.
     */
    public final boolean updateConnectionState(){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean headsetOn = audioManager.isWiredHeadsetOn();
        if(headsetOn){
            findViewById(R.id.enableBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.noConLay).setVisibility(View.GONE);
            earphoneHelp.setImageResource(R.mipmap.earphone_help_one);
            return true;
        }else {
            findViewById(R.id.enableBtn).setVisibility(View.GONE);
            findViewById(R.id.noConLay).setVisibility(View.VISIBLE);
            earphoneHelp.setImageResource(R.mipmap.earphone_help_two);
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The button is redrawn from the stored flag each time the screen returns. In the inactive
        // case, "stop-earphone" is also posted.
        if (Prefs.isSensorEnabled("EARPHONE")) {
            enableButton.setText(getResources().getString(R.string.deactivate));
            enableButton.setBackgroundResource(R.drawable.button_red);
        } else {
            enableButton.setText(getResources().getString(R.string.activate));
            enableButton.setBackgroundResource(R.drawable.button_white);
            eventBus.post("stop-earphone");
        }
    }

    @Override
    public final void onDestroy() {
        bannerAdManager.destroy();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 4 answers the camera request made for the flash. An empty grantResults, as from a
        // cancelled dialog, counts as a denial.
        if (requestCode == 4) {
            // An exception from the preference or snackbar calls is caught and dropped, which
            // leaves the switch and preference as far as they were set.
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Prefs.setFlashEnabled("EARPHONE", true);
                } else {
                    flashSW.setChecked(false);
                    Prefs.setFlashEnabled("EARPHONE", false);
                    AppUtils.showSnackbar(activity, flashSW, getString(R.string.camera_permission));
                }
            } catch (Exception e) {

            }
        }else if(requestCode == 5){
            // Code 5 reacts only to a denial or an empty result, showing the mic-permission
            // snackbar anchored to the enable button; a grant needs no action here.
            if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                AppUtils.showSnackbar(activity, enableButton, getString(R.string.mic_permission));
            }
        }
    }
}
