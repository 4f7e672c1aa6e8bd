/*
 * A WorkManager worker that arms the alerts switched on in preferences and rings when one of them
 * fires. The alerts are accelerometer motion, proximity ("pocket"), a microphone whistle, charger
 * and full battery, headset unplug and Wi-Fi supplicant changes. startWork calls
 * startEnabledSensors, which starts each enabled alert and collects the shared flash and vibrate
 * flags. Sensor callbacks, the shared statusReceiver and the whistle listener then call startAlarm
 * and open StopRingingActivity, and most of them turn their own alert preference off. String
 * events on EventBus start or stop single alerts and cancel the work tagged "anti_theft_worker"
 * once nothing rings and no alert flag is left. onStopped clears the ringing flag and calls
 * stopAllAlerts, which releases the player, listeners, receivers, recording and wake lock.
 */
package com.zalsavel.findphonebywhistle.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalsavel.findphonebywhistle.screens.StopRingingActivity;
import com.google.common.util.concurrent.ListenableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

import audio.AudioCapture;

import app.prefs.FlashlightController;
import app.prefs.AppUtils;
import app.prefs.Prefs;

public class BackgroundWorker extends ListenableWorker implements AudioManager.OnAudioFocusChangeListener, SensorEventListener, WhistleDetector.DetectionListener {

    /**
     * Process-wide default bus. The constructor subscribes this worker, stopAllAlerts unsubscribes
     * it, and handleBatteryIntent posts battery strings on it, which this worker's own onEvent
     * also receives.
     */
    public final EventBus eventBus = EventBus.getDefault();

    public final Context context;
    /**
     * Used only by onStopped, to cancel notification id 7.
     */
    public final NotificationManager notificationManager;

    public final SensorManager sensorManager;
    public final FlashlightController flashlight;

    /**
     * Shared across all alerts: startEnabledSensors sets them from each enabled alert's options,
     * startAlarm reads them, and only stopAllAlerts clears them.
     */
    public boolean flashEnabled = false;
    public boolean vibrateEnabled = false;

    /**
     * Accelerometer state for onSensorChanged: the two magnitudes hold the last two readings, and
     * motionScore is their decaying sum of differences.
     */
    public float motionScore, currentMagnitude, previousMagnitude;

    /**
     * Proximity state: minProximity is the lowest reading since the first one, and
     * firstProximityReading makes the next event set that baseline instead of being judged.
     */
    public float currentProximity, minProximity;
    public boolean firstProximityReading = true;
    /**
     * Written by handleBatteryIntent from each battery broadcast and read back there to choose the
     * CHARGER case.
     */
    public boolean charging = false;

    /**
     * Null while nothing rings. startAlarm creates a player only when this is null, and onEvent
     * cancels the work only when it is null.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;

    /**
     * Each flag keeps its register method from adding a second listener or receiver.
     * statusReceiver also checks the earphone and Wi-Fi flags before ringing, so clearing them
     * mutes that alert without unregistering the receiver.
     */
    public boolean motionRegistered = false;
    public boolean pocketRegistered = false;
    public boolean chargerRegistered = false;
    public boolean earphoneRegistered = false;
    public boolean wifiRegistered = false;
    /**
     * Set together by startWhistleDetection and nulled by stopWhistleDetection; the detector reads
     * from the capture's recorder.
     */
    public WhistleDetector whistleDetector;
    public AudioCapture audioCapture;
    public boolean whistleRegistered = false;
    /**
     * wakeLockHeld stops startWhistleDetection from taking a second lock; both are cleared
     * whenever the lock is released.
     */
    public boolean wakeLockHeld;
    public PowerManager.WakeLock wakeLock = null;

    /**
     * @param appContext   The application {@link Context}
     * @param workerParams Parameters to set up the internal state of this worker
     */
    public BackgroundWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);

        // The worker joins EventBus during construction, so string events reach onEvent from
        // creation until stopAllAlerts unregisters it.
        this.context = appContext;

        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // register this worker's @Subscribe methods with EventBus
        eventBus.register(this);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        flashlight = new FlashlightController(context);
    }

    /**
     * Listens to the accelerometer at UI rate only while the MOTION alert is enabled and not
     * already listening; readings go to onSensorChanged.
     */
    public final void registerMotionSensor() {
        if (sensorManager != null & !motionRegistered &&
                Prefs.isSensorEnabled("MOTION")) {
            motionRegistered = true;
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            motionScore = 0;
            // Both magnitudes start at standard gravity, so the first reading of a phone at rest
            // gives a delta near zero rather than about 9.8, and the score restarts from zero on
            // each registration.
            currentMagnitude = SensorManager.GRAVITY_EARTH;
            previousMagnitude = SensorManager.GRAVITY_EARTH;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Listens to the proximity sensor at UI rate. The baseline logic in onSensorChanged is not
     * reset here, so it carries on from whatever firstProximityReading holds.
     */
    public final void registerPocketSensor() {
        if (sensorManager != null && !pocketRegistered &&
                Prefs.isSensorEnabled("POCKET")) {
            pocketRegistered = true;
            Sensor proximitySensor =
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_UI);
        }

    }

    /**
     * Builds a looping player for the stored ringtone choice, holding a partial wake lock while it
     * plays. Each numbered choice from one to twelve points at a bundled resource by a fixed
     * numeric id and is prepared synchronously, so a bad resource throws IOException to the
     * caller.
     */
    public final void startAlarmRingtone() throws IOException {
        switch (Prefs.getSelectedRingtone()) {
            case "1":
                Uri mediaPath1 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820552");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath1);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "2":
                Uri mediaPath2 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820558");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath2);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "3":
                Uri mediaPath3 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820556");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath3);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "4":
                Uri mediaPath4 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820549");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath4);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "5":
                Uri mediaPath5 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820548");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath5);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "6":
                Uri mediaPath6 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820553");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath6);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "7":
                Uri mediaPath7 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820554");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath7);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "8":
                Uri mediaPath8 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820546");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath8);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "9":
                Uri mediaPath9 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820551");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath9);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "10":
                Uri mediaPath10 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820555");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath10);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "11":
                Uri mediaPath11 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820547");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath11);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            case "12":
                Uri mediaPath12 = Uri.parse("android.resource://" + context.getPackageName() + "/2131820557");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(context, mediaPath12);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                break;
            default:
                // any other value is a custom ringtone URI
                try {
                    // Only this path prepares asynchronously; playback begins from the prepared
                    // listener that startAlarm attaches after this method returns. A failure here
                    // is swallowed rather than thrown.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setWakeMode(this.context, PowerManager.PARTIAL_WAKE_LOCK);
                    mediaPlayer.setDataSource(this.context, Uri.parse(Prefs.getSelectedRingtone()));
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepareAsync();
                } catch (Exception ignored) {
                }
                break;
        }

        // Sets the music stream to the stored alarm volume with no UI flags and asks for lasting
        // focus on that stream. Later focus losses arrive at onAudioFocusChange. Errors here are
        // swallowed, so the player is kept either way.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        Prefs.getAlarmVolume(), 0);
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Starts microphone whistle detection once while WHISTLE is enabled. A wake lock keeps the CPU
     * running, the capture starts recording, and the detector reports back through this worker as
     * its listener.
     */
    public final void startWhistleDetection() {
        if (sensorManager != null & !whistleRegistered && Prefs.isSensorEnabled("WHISTLE")) {

            whistleRegistered = true;

            if (!wakeLockHeld) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLock");
                // Not reference counted, so a single release frees it however often it was
                // acquired. The timeout of 20 × 60 × 1000 = 1,200,000 ms lets it lapse after
                // twenty minutes even if it is never released.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(20 * 60 * 1000L);
                wakeLockHeld = true;
            }

            audioCapture = new AudioCapture(context);
            // A failed start is only logged; the detector is still created on the same capture.
            try {
                audioCapture.audioRecord.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            whistleDetector = new WhistleDetector(audioCapture);
            whistleDetector.listener = this;
            whistleDetector.start();
        }

    }

    /**
     * Arms the WIFI alert by adding the supplicant connection-change action to the shared
     * statusReceiver.
     */
    public final void registerWifiReceiver() {
        if (!wifiRegistered && Prefs.isSensorEnabled("WIFI")) {
            wifiRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            context.registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * One receiver serves the headset, Wi-Fi and battery filters and tells them apart by action;
     * every other action goes to handleBatteryIntent. Exceptions are printed, so none escapes
     * onReceive.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                    // A missing extra reads as -1 and matches no case; only state 0 rings, while
                    // the earphone alert is started, and plugging in is ignored.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        // headset unplugged
                        case 0:
                            if (earphoneRegistered) {
                                earphoneRegistered = false;
                                startAlarm();
                                launchStopRingingScreen();
                            }
                            break;
                    }
                } else if (intent.getAction().equals("android.net.wifi.supplicant.CONNECTION_CHANGE")) {
                    // Both a connect and a disconnect ring and switch the WIFI alert off, so any
                    // supplicant connection change rings once while the alert is started.
                    boolean connected = intent.getBooleanExtra("connected", false);
                    if (connected) {
                        if (wifiRegistered) {
                            wifiRegistered = false;
                            startAlarm();
                            launchStopRingingScreen();
                            Prefs.setSensorEnabled("WIFI", false);
                        }
                    } else {
                        if (wifiRegistered) {
                            wifiRegistered = false;
                            startAlarm();
                            launchStopRingingScreen();
                            Prefs.setSensorEnabled("WIFI", false);
                        }
                    }
                } else {
                    handleBatteryIntent(BackgroundWorker.this, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tears down every alert. EventBus goes first, so no start event can re-arm an alert during
     * teardown. The player is reset and released, and flash and audio focus are undone, but only
     * when a player exists. Sensor listeners and the shared receiver are removed, with the error
     * from an unregistered receiver ignored. Finally the flags, whistle capture, wake lock and
     * vibration are cleared.
     */
    public final void stopAllAlerts() {
        // unregister this worker from EventBus
        eventBus.unregister(this);

        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.prepare();
                mediaPlayer.stop();
            } catch (Exception e) {
                Log.e("Error:", String.valueOf(e.getMessage()));
            }
            mediaPlayer.release();
            mediaPlayer = null;
            // The flash is switched off only if at least one alert has its flash option stored,
            // since only those alerts can have turned it on.
            if (flashlight != null && (
                    Prefs.getInstance().getFlag("CHARGER_FLASH", false) ||
                            Prefs.getInstance().getFlag("WIFI_FLASH", false) ||
                            Prefs.getInstance().getFlag("EARPHONE_FLASH", false) ||
                            Prefs.getInstance().getFlag("FULL_BATTERY_FLASH", false) ||
                            Prefs.getInstance().getFlag("MOTION_FLASH", false) ||
                            Prefs.getInstance().getFlag("WHISTLE_FLASH", false) ||
                            Prefs.getInstance().getFlag("POCKET_FLASH", false))) {
                try {
                    flashlight.turnOff();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
        }

        if (sensorManager != null) {
            try {
                // Removes this listener from the accelerometer and the proximity sensor in one
                // call.
                sensorManager.unregisterListener(this);
            } catch (Exception ignored) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // unregisterReceiver throws when the receiver was never registered, for instance
                // when no receiver-based alert was armed; that exception is ignored.
                context.unregisterReceiver(statusReceiver);
            } catch (Exception ignored) {
            }
        } else {
            try {
                context.unregisterReceiver(statusReceiver);
            } catch (Exception ignored) {
            }
        }
        flashEnabled = false;
        vibrateEnabled = false;
        if (chargerRegistered) {
            chargerRegistered = false;
        }
        if (earphoneRegistered) {
            earphoneRegistered = false;
        }
        // This also sets the WHISTLE preference to false.
        stopWhistleDetection();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        wakeLockHeld = false;
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    //start all enabled sensor from preference
    public final void startEnabledSensors() {
        // Each enabled alert starts unless already running, and its options apply either way. The
        // flash and vibrate flags are shared, so if any enabled alert asks for flash, every trigger
        // flashes.
        if (Prefs.isSensorEnabled("MOTION")) {
            registerMotionSensor();

            if (Prefs.isFlashEnabled("MOTION")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("MOTION")) {
                vibrateEnabled = true;
            }
        }

        if (Prefs.isSensorEnabled("WHISTLE")) {
            startWhistleDetection();

            if (Prefs.isFlashEnabled("WHISTLE")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("WHISTLE")) {
                vibrateEnabled = true;
            }
        }

        // One battery receiver serves both CHARGER and FULL_BATTERY, so it registers if either is
        // on. Each one's flash and vibrate options count only when that alert itself is enabled.
        if (Prefs.isSensorEnabled("CHARGER") ||
                Prefs.isSensorEnabled("FULL_BATTERY")) {
            if (!chargerRegistered) {
                registerBatteryReceiver();
            }

            if (Prefs.isFlashEnabled("FULL_BATTERY") &&
                    Prefs.isSensorEnabled("FULL_BATTERY")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("FULL_BATTERY") &&
                    Prefs.isSensorEnabled("FULL_BATTERY")) {
                vibrateEnabled = true;
            }

            if (Prefs.isFlashEnabled("CHARGER") &&
                    Prefs.isSensorEnabled("CHARGER")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("CHARGER") &&
                    Prefs.isSensorEnabled("CHARGER")) {
                vibrateEnabled = true;
            }
        }

        if (Prefs.isSensorEnabled("POCKET")) {
            registerPocketSensor();

            if (Prefs.isFlashEnabled("POCKET")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("POCKET")) {
                vibrateEnabled = true;
            }
        }

        if (Prefs.isSensorEnabled("EARPHONE")) {
            registerEarphoneReceiver();

            if (Prefs.isFlashEnabled("EARPHONE")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("EARPHONE")) {
                vibrateEnabled = true;
            }
        }

        if (Prefs.isSensorEnabled("WIFI")) {
            registerWifiReceiver();

            if (Prefs.isFlashEnabled("WIFI")) {
                flashEnabled = true;
            }

            if (Prefs.isVibrateEnabled("WIFI")) {
                vibrateEnabled = true;
            }
        }
    }


    /**
     * Accelerometer events feed a decaying sum of changes in acceleration magnitude, and proximity
     * events ring once the reading rises above the lowest one seen. Each branch runs only while
     * its alert preference is enabled, so turning the preference off on a trigger silences later
     * events without unregistering the listener.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER &&
                Prefs.isSensorEnabled("MOTION")) {
            // Extract x, y, z axis values
            float[] values = event.values.clone();
            float x = values[0];
            float y = values[1];
            float z = values[2];

            previousMagnitude = currentMagnitude;
            currentMagnitude = (float) Math.sqrt(x * x + y * y + z * z);
            float motionDeltas = currentMagnitude - previousMagnitude;

            // Smooth out motion deltas
            float alpha = 0.9f;
            // Each step keeps 90% of the old score and adds the new delta, so a still phone decays
            // toward zero and a drop in magnitude lowers the score. Example: a jolt from 9.81 to
            // 15.0 m/s² adds about 5.2, which beats the default threshold of 4.
            motionScore = alpha * motionScore + motionDeltas;

            // Get sensitivity threshold from preference
            int sensitivity = Prefs.getInstance().prefs.getInt("motionSensitivity", 7);
            // Higher sensitivity gives a lower threshold. The default 7 gives 10 − 7 = 3, raised
            // to 4, and sensitivity 10 gives 1. Sensitivity 0 gives 10, the one value that is not
            // raised.
            int motionThreshold = 10 - sensitivity;
            if (motionThreshold < 10) {
                motionThreshold += 1;
            }
            // Check if movement threshold exceeded
            if (motionScore > motionThreshold) {
                // The score is cleared and MOTION turned off before ringing, so one shake rings
                // only once.
                motionScore = 0;
                Prefs.setSensorEnabled("MOTION", false);
                startAlarm();
                launchStopRingingScreen();
                return;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY &&
                Prefs.isSensorEnabled("POCKET")) {
            // Get proximity sensor value
            currentProximity = event.values[0];

            // Initialize minProximity on first reading
            if (firstProximityReading) {
                // The first reading only sets the baseline and is never judged.
                minProximity = currentProximity;
                firstProximityReading = false;
                return;
            }

            // Update minimum proximity value
            if (currentProximity <= minProximity) {
                // A reading at or below the baseline lowers it, and a reading under 2.0 also gives
                // a 500 ms vibration. Example: readings 5, 0, 5 set the baseline to 5, lower it to
                // 0 with a buzz, then ring on the final 5.
                minProximity = currentProximity;
                if (currentProximity == 0 || currentProximity < 2.0F) {
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // For Android 26
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }
                }
            }
            // Rising above the lowest reading rings once, turns POCKET off and makes the next
            // event start a fresh baseline.
            if (currentProximity > minProximity) {
                minProximity = 0;
                currentProximity = 0;
                firstProximityReading = true;
                Prefs.setSensorEnabled("POCKET", false);
                startAlarm();
                launchStopRingingScreen();

            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Rings with every effect the enabled alerts asked for. It is called from sensor callbacks,
     * from statusReceiver and handleBatteryIntent, and, through the main looper, from
     * handleWhistle.
     */
    public final void startAlarm() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait. Repeat index 1 loops from the first 300 ms buzz onward until stopAllAlerts
            // cancels the vibrator.
            long[] pattern = {100L, 300L, 1000L, 300L, 200L, 500L, 500L, 400L, 100L};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1));
            } else {
                vibrator.vibrate(pattern, 1);
            }
        }
        if (flashEnabled && flashlight != null) {
            try {
                flashlight.turnOn();
            } catch (Exception ignored) {
            }
        }

        try {
            // A new player is built only when none exists; an existing one that is paused, such as
            // after a focus loss, is resumed. The ringing flag is set only if nothing above
            // throws.
            if (mediaPlayer == null) {
                startAlarmRingtone();
                if (mediaPlayer != null) {
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                            }
                        }
                    });
                }
            } else if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            Prefs.setRinging(context, true);
        } catch (Exception ignored) {
        }

        // The notification is posted even when the ringtone failed.
        AppUtils.createRingingNotification(context);
    }

    /**
     * Clears the detector's thread and listener references so it can no longer call handleWhistle
     * here. It then stops and frees the recorder, turns the WHISTLE preference off and releases
     * the wake lock. Each part is skipped when its object is already null, so a repeated call only
     * rewrites the preference and flags.
     */
    public final void stopWhistleDetection() {
        if (whistleDetector != null) {
            whistleDetector.workerThread = null;
            whistleDetector.listener = null;
            whistleDetector = null;
        }
        if (audioCapture != null) {
            AudioRecord audioRecord = audioCapture.audioRecord;
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioCapture = null;
        }
        Prefs.setSensorEnabled("WHISTLE", false);
        whistleRegistered = false;

        // Release WakeLock
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        wakeLockHeld = false;
    }

    // Rings when a whistle is heard; with intelligent detection only while the screen is off. The
    // alarm starts on the main thread, which handles its player's prepared event.
    public final void handleWhistle() {
        Log.d("WhistleService", "onWhistle()");
        if (Prefs.getInstance().getFlag("INTELLIGENT", false)) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            boolean screenOn = false;
            // screenOn ends up holding the state of the last display listed, because each pass
            // overwrites it; with displays reporting ON and then OFF it is false.
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_ON) {
                    screenOn = false;
                    Log.d("WhistleService", String.valueOf(display.getState()));
                } else {
                    screenOn = true;
                }
            }
            if (!screenOn) {
                Log.d("WhistleService", "Screen is off");
                // Whistle detected - trigger alarm
                stopWhistleDetection();
                launchStopRingingScreen();
                new Handler(Looper.getMainLooper()).post(this::startAlarm);
            }
        } else {
            // Without intelligent detection any whistle rings, in the same order: detection stops
            // first, then the stop screen opens, then the alarm is posted.
            stopWhistleDetection();
            launchStopRingingScreen();
            new Handler(Looper.getMainLooper()).post(this::startAlarm);
        }
    }

    /**
     * Opens StopRingingActivity. NEW_TASK is needed to start an activity from a non-activity
     * context, and any failure is swallowed so the alarm itself still runs.
     */
    public final void launchStopRingingScreen() {
        try {
            Intent intent = new Intent(context, StopRingingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Arms the EARPHONE alert on the shared receiver. Only an unplug event (state 0) rings, and
     * after that the flag stays false until the alert is armed again.
     */
    public final void registerEarphoneReceiver() {
        if (!earphoneRegistered && Prefs.isSensorEnabled("EARPHONE")) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            earphoneRegistered = true;
            context.registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * Registers for battery changes when a charger or full-battery alert is enabled.
     */
    public final void registerBatteryReceiver() {
        if ((Prefs.isSensorEnabled("FULL_BATTERY") ||
                Prefs.isSensorEnabled("CHARGER")) &&
                !chargerRegistered) {
            // ACTION_BATTERY_CHANGED is sticky, so the current battery status is delivered as soon
            // as this registers; a CHARGER alert armed while unplugged therefore rings straight
            // away.
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            chargerRegistered = true;
            context.registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * start-* events arm one alert. stop-* events clear only its flag, leaving the shared receiver
     * registered but ignoring earphone and Wi-Fi broadcasts, while stop-whistle tears the capture
     * down. Unknown strings, including this worker's own battery posts, skip the switch but still
     * run the cancellation check below.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "start-charger":
                registerBatteryReceiver();
                break;
            case "stop-charger":
                // Clearing this only lets a later start-charger register again;
                // handleBatteryIntent decides from the preferences, not from this flag.
                if (chargerRegistered) {
                    chargerRegistered = false;
                }
                break;
            case "start-earphone":
                registerEarphoneReceiver();
                break;
            case "stop-earphone":
                if (earphoneRegistered) {
                    earphoneRegistered = false;
                }
                break;
            case "start-whistle":
                startWhistleDetection();
                break;
            case "stop-whistle":
                stopWhistleDetection();
                break;
            case "start-motion":
                registerMotionSensor();
                break;
            case "start-pocket":
                registerPocketSensor();
                break;
            case "start-wifi":
                registerWifiReceiver();
                break;
            case "stop-wifi":
                if (wifiRegistered) {
                    wifiRegistered = false;
                }
                break;
        }
        if (mediaPlayer == null && !(Prefs.getInstance().getFlag("CHARGER", false) ||
                Prefs.getInstance().getFlag("WIFI", false) ||
                Prefs.getInstance().getFlag("EARPHONE", false) ||
                Prefs.getInstance().getFlag("FULL_BATTERY", false) ||
                Prefs.getInstance().getFlag("MOTION", false) ||
                Prefs.getInstance().getFlag("POCKET", false) ||
                Prefs.getInstance().getFlag("WHISTLE", false))) {
            // nothing rings and no alert is left enabled: cancel this worker
            WorkManager workManager = WorkManager.getInstance(context);
            // Cancelling by tag makes WorkManager stop this running worker, which leads to
            // onStopped and stopAllAlerts.
            workManager.cancelAllWorkByTag("anti_theft_worker");
        }
    }


    /**
     * Arms the enabled alerts and keeps the work alive. The returned future never completes:
     * isDone is always false, cancel refuses, get returns null and addListener drops its runnable.
     * No result is ever signalled, so the worker runs until its tag is cancelled.
     */
    @Override
    @SuppressLint("MissingPermission")
    public final ListenableFuture<Result> startWork() {
        try {
            startEnabledSensors();
        } catch (Exception e) {
            // If arming fails, all work with this tag is cancelled and the ringing flag is
            // cleared.
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag("anti_theft_worker");
            Prefs.setRinging(context, false);
        }
        return new ListenableFuture<Result>() {
            @Override
            public boolean cancel(boolean b) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                // Each isDone call rebuilds the ringing notification and moves the worker to the
                // foreground under id 7, with foreground service type 0. onStopped cancels that
                // same id.
                Notification notification = AppUtils.createRingingNotification(context);
                setForegroundAsync(new ForegroundInfo(7, notification, 0));
                return false;
            }

            @Override
            public Result get() {
                return null;
            }

            @Override
            public Result get(long l, TimeUnit timeUnit) {
                return null;
            }

            @Override
            public void addListener(Runnable runnable, Executor executor) {
            }

        };
    }

    /**
     * Turns one battery broadcast into status events and at most one alarm. The method is static,
     * so the receiver passes the worker in.
     */
    public static void handleBatteryIntent(BackgroundWorker worker, Intent intent) {
        // Percent from level and scale, rounded: level 50 of scale 200 gives 25, and level 100 of
        // 100 gives 100. If both extras are missing, -1 / -1 also yields 100.
        final int level = (int) Math.round(100.0D * intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1));
        worker.eventBus.post("BATTERY_STATUS_UPDATED");

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so the CHARGER alert does not ring when a plugged-in
        // phone reaches full.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        worker.charging = charging;

        worker.eventBus.post(charging ? "POWER_CABLE_CONNECTED" : "POWER_CABLE_DISCONNECTED");

        // CHARGER is checked first, so with both alerts enabled an unplugged update rings for
        // CHARGER only. Each alert turns its own preference off, so it rings once.
        if (!worker.charging && Prefs.isSensorEnabled("CHARGER")) {
            Prefs.setSensorEnabled("CHARGER", false);
            if (worker.chargerRegistered) {
                worker.chargerRegistered = false;
            }
            worker.startAlarm();
            worker.launchStopRingingScreen();
        } else if (level >= 100 && Prefs.isSensorEnabled("FULL_BATTERY")) {
            Prefs.setSensorEnabled("FULL_BATTERY", false);
            if (worker.chargerRegistered) {
                worker.chargerRegistered = false;
            }
            worker.startAlarm();
            worker.launchStopRingingScreen();
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus-loss codes are negative and gains are positive, so this pauses on any loss.
        // Regaining focus does not resume playback, though a later startAlarm does.
        if (focusChange <= 0) {
            // Focus lost: pause playback
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onStopped() {
        // Runs when WorkManager stops the work, including after a tag cancel. The ringing flag is
        // cleared first, so it drops even if teardown throws; a throw in stopAllAlerts skips the
        // notification cancel.
        Prefs.setRinging(context, false);

        try {
            stopAllAlerts();
            notificationManager.cancel(7);
        } catch (Exception ignored) {
        }
    }
}
