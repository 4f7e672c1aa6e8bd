/*
 * Runs each alert end to end. setUp records every MediaPlayer, feeds the shadow microphone with
 * sine buffers and adds an accelerometer and a proximity sensor. start arms one alert, schedules
 * the work through Navigator and waits for the worker's foreground request. Each test then feeds
 * its trigger and checks through assertRinging that the alarm plays, vibrates and opens
 * StopRingingActivity. stop also runs after every test; it cancels the tagged work and waits until
 * everything the worker held is released. The queue, the counter and the volatile tone are shared
 * with whatever thread reads the microphone.
 */
package worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import launch.AppStart;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.prefs.Prefs;
import app.prefs.Navigator;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;
import com.zalsavel.findphonebywhistle.screens.StopRingingActivity;
import com.zalsavel.findphonebywhistle.services.BackgroundWorker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Each trigger as the app runs it: the alert armed, the worker enqueued by Navigator and run by
 * WorkManager, the trigger fed through Robolectric's sensors, broadcasts or microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerTriggerTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every MediaPlayer made in the test; the checks take players.get(0) as the alarm's
     * player, so the alarm must be the first one created.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    // The microphone: each read takes the next queued frequency (0 is silence), then silence.
    final ConcurrentLinkedQueue<Double> mic = new ConcurrentLinkedQueue<>();
    /**
     * Counts the buffers served so far; listen waits for it to grow, which proves the reader took
     * new audio and not just that time passed.
     */
    final AtomicInteger reads = new AtomicInteger();
    /**
     * This tone is used once the queue is empty, and the reader picks up a change on its next
     * buffer; 0 gives sin(0) = 0 throughout, a silent buffer.
     */
    volatile double micTone = 0;
    /**
     * This is the STREAM_MUSIC level assertRinging expects; 9 matches setUp's
     * Prefs.setAlarmVolume(9), and the motion and pocket tests replace it with their seek bar's
     * level.
     */
    int volume = 9;

    @Before
    public void setUp() throws Exception {
        AppStart.startProviders();
        // Every data source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read takes at most one queued frequency and otherwise uses micTone, so
                // queuing 2000, 0, 2000 yields exactly three buffers of those tones.
                Double f = mic.poll();
                ByteBuffer b = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++) {
                    // Amplitude 8000 at 44100 samples per second, with the phase restarting each
                    // buffer; 2000 Hz repeats about every 22 samples. The whole range is filled
                    // and size is returned, so no read is short.
                    b.putShort((short) (8000 * Math.sin(2 * Math.PI * (f != null ? f : micTone) * i / 44100)));
                }
                reads.incrementAndGet();
                return size;
            }
        });
        // The shadow sensor manager starts empty; these sensors let getDefaultSensor return
        // something for shake and the pocket test.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Prefs.setAlarmVolume(9);
        // assertRinging checks R.raw.three as the player's source for this choice.
        Prefs.setSelectedRingtone("3");
    }

    @After
    public void tearDown() throws Exception {
        // Runs after failed tests too, so one test's worker, receivers or listeners cannot fire in
        // the next.
        stop();
    }

    static void await(BooleanSupplier condition) {
        await(condition, true);
    }

    /**
     * Polls every 5 ms and fails with "timed out" after 10 s; with runMainLooper each pass drains
     * the main looper so main-thread work such as startWork can progress, while false holds that
     * work back.
     */
    static void await(BooleanSupplier condition, boolean runMainLooper) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (runMainLooper) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Arms the alert, enqueues the worker as the enable threads do, waits until it runs. */
    void start(String alert) {
        start(alert, null);
    }

    /**
     * The same, with the enable thread's start event reaching the worker once it has subscribed and
     * before WorkManager runs its startWork on the main thread.
     */
    void start(String alert, String earlyEvent) {
        Prefs.setSensorEnabled(alert, true);
        Navigator.scheduleAntiTheftWork(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        if (earlyEvent != null) {
            // The looper is not run here, so startWork cannot run before the event is posted.
            await(() -> EventBus.getDefault().hasSubscriberForEvent(String.class), false);
            EventBus.getDefault().post(earlyEvent);
        }
        // This wait runs the looper so that startWork happens; getNextStartedService below also
        // removes the intent from the queue.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        // startWork asked WorkManager to show the ringing notification as a foreground service.
        Intent foreground = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_START_FOREGROUND", foreground.getAction());
        assertEquals(7, foreground.getIntExtra("KEY_NOTIFICATION_ID", 0));
        Notification notification = foreground.getParcelableExtra("KEY_NOTIFICATION");
        assertEquals("WHISTLE_Detection", notification.getChannelId());
        // No other app may fill in the tap's intent.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    boolean ringing() {
        // Mode 0 is MODE_PRIVATE; a missing key reads as false, so the alarm counts as silent
        // until the flag is written.
        return app.getSharedPreferences("boolean", 0).getBoolean("isRinging", false);
    }

    /** The alarm rings: tone three looping at the chosen volume, vibration, the stop screen. */
    void assertRinging() {
        // The flag, the player and its start may each lag behind the trigger, so all three are
        // awaited together.
        await(() -> ringing() && !players.isEmpty() && players.get(0).isPlaying());
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.three)),
                shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertEquals(volume, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Takes the next started activity, so no other launch may come before the stop screen.
        assertEquals(StopRingingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Stops as the stop screen does: a cancel of the tagged work. */
    void stop() {
        WorkManager.getInstance(app).cancelAllWorkByTag("anti_theft_worker");
        // The later waits cover vibration, the first player reaching END (or no player at all),
        // the sensor listeners, and the receivers declared inside BackgroundWorker.
        await(() -> !ringing());
        await(() -> !shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        await(() -> players.isEmpty() || shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.END);
        await(() -> shadowOf(sensors).getListeners().isEmpty());
        await(() -> shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver.getClass().getEnclosingClass() == BackgroundWorker.class));
    }

    void shake(float magnitude) {
        // Sends one reading (0, 0, magnitude) to every listener; 9.9 and 9.7 sit near gravity and
        // must stay quiet.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, magnitude}).build());
    }

    /** Still ringing: the tagged work is not cancelled and the tone plays. */
    void assertStillRinging() throws Exception {
        // Draining first lets events posted earlier be handled, so any cancel they cause has
        // already been asked for.
        shadowOf(Looper.getMainLooper()).idle();
        // The work manager's tasks run in order, so this query sees any cancel asked for before it.
        assertEquals(WorkInfo.State.RUNNING,
                WorkManager.getInstance(app).getWorkInfosByTag("anti_theft_worker").get().get(0).getState());
        assertTrue(ringing() && players.get(0).isPlaying());
    }

    @Test
    public void motionRingsWithItsScreensVolumeAndFlashAndStopReleasesAll() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 gives the flash a torch to switch; with flash on for MOTION the torch must be
        // lit while ringing and off after stop.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Sets both the volume field and the motion screen's seek bar to 4.
        Robolectric.buildActivity(MotionDetectionScreen.class).setup().get().volumeSeekBar.setProgress(volume = 4);
        Prefs.setFlashEnabled("MOTION", true);
        start("MOTION", "start-motion");
        // Sensitivity 7: a threshold of 4. Gentle readings stay below it, a shake passes it.
        shake(9.9f);
        shake(9.7f);
        assertFalse(ringing());
        for (float g : new float[]{12, 14, 16}) {
            shake(g);
        }
        assertRinging();
        // A fired alert is expected to disarm itself in Prefs, as in the other trigger tests.
        assertFalse(Prefs.isSensorEnabled("MOTION"));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        stop();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void pocketStartedByItsScreenEventRingsWhenTakenOutWithItsScreensVolume() {
        Robolectric.buildActivity(PocketSnatchingDetection.class).setup().get().volumeSeekBar.setProgress(volume = 6);
        // The motion alert starts the worker; pocket joins it through its event, so the worker is
        // already running.
        start("MOTION");
        // The pocket screen arms its alert and posts its start event to the running worker.
        Prefs.setSensorEnabled("POCKET", true);
        EventBus.getDefault().post("start-pocket");
        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Two near readings of 0 must not ring; the far reading of 5 that follows does.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertFalse(ringing());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertRinging();
        assertFalse(Prefs.isSensorEnabled("POCKET"));
    }

    @Test
    public void lastAlertTurnedOffByItsScreenCancelsTheWorker() {
        start("MOTION");
        Prefs.setSensorEnabled("MOTION", false);
        EventBus.getDefault().post("stop-motion");
        // Disarming the only alert and posting its stop event must cancel the tagged work; get
        // blocks until WorkManager answers.
        await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfosByTag("anti_theft_worker").get().get(0).getState()
                        == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        await(() -> shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void chargerUnpluggedRingsUntilStopped() throws Exception {
        start("CHARGER");
        // Level 50 of 100 while charging stays quiet; the same level while discharging is the
        // unplug that rings.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Idling delivers the broadcast to the worker's receiver before ringing() is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertRinging();
        assertFalse(Prefs.isSensorEnabled("CHARGER"));
        // The next battery broadcast, and the worker's own event on it, leave the ring going.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertStillRinging();
    }

    @Test
    public void fullBatteryRingsUntilStoppedWhileAScreenPostsItsEvent() throws Exception {
        start("FULL_BATTERY");
        // 99 of 100 while charging is not full; 100 with status FULL rings.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 99).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        assertRinging();
        assertFalse(Prefs.isSensorEnabled("FULL_BATTERY"));
        // The full-battery screen posts "stop-pocket" on every resume.
        EventBus.getDefault().post("stop-pocket");
        assertStillRinging();
    }

    @Test
    public void earphoneUnpluggedRingsOnlyWhileItsAlertIsStarted() {
        start("EARPHONE");
        // Unplugging while the alert is stopped stays quiet; after start-earphone a plug (state 1)
        // stays quiet and only the next unplug (state 0) rings.
        EventBus.getDefault().post("stop-earphone");
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing());
        EventBus.getDefault().post("start-earphone");
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertRinging();
    }

    @Test
    public void wifiConnectionChangeRingsOnlyWhileItsAlertIsStarted() {
        start("WIFI");
        // Same pattern: connected true while stopped stays quiet, and connected false after
        // start-wifi rings.
        EventBus.getDefault().post("stop-wifi");
        app.sendBroadcast(new Intent("android.net.wifi.supplicant.CONNECTION_CHANGE").putExtra("connected", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing());
        EventBus.getDefault().post("start-wifi");
        app.sendBroadcast(new Intent("android.net.wifi.supplicant.CONNECTION_CHANGE").putExtra("connected", false));
        assertRinging();
        assertFalse(Prefs.isSensorEnabled("WIFI"));
    }

    /** A whistle rings with its tone while the main looper runs freely. */
    void assertWhistleRings() {
        assertRinging();
        assertFalse(Prefs.isSensorEnabled("WHISTLE"));
    }

    /** Reads until the microphone has delivered n more buffers. */
    void listen(int n) {
        // The target is fixed first, so n counts from now: with 25 reads so far, listen(10) waits
        // for 35.
        int target = reads.get() + n;
        await(() -> reads.get() >= target);
    }

    @Test
    public void whistleRingsOnlyForAWhistleAndWithIntelligentOnlyWithTheScreenOff() {
        start("WHISTLE");
        // The whistle screen's enable thread tells the running worker; whistle alone keeps it running.
        EventBus.getDefault().post("start-whistle");
        // Ten silent buffers, then ten at 300 Hz, must not ring.
        listen(10);
        micTone = 300;
        listen(10);
        assertFalse(ringing());
        // With intelligent detection a whistle while the screen is on does not ring.
        Prefs.getInstance().putFlag("INTELLIGENT", true);
        micTone = 2000;
        listen(10);
        assertFalse(ringing());
        Display display = ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()[0];
        // Only with the first display off does the intelligent whistle ring, with micTone still at
        // 2000.
        shadowOf(display).setState(Display.STATE_OFF);
        assertWhistleRings();
    }

    @Test
    public void whistleNeedsTwoOfTheLastThreeBuffers() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Prefs.setFlashEnabled("WHISTLE", true);
        start("WHISTLE", "start-whistle");
        // In 2000, 0, 0 repeated, any three consecutive buffers hold at most one 2000, so no
        // window reaches two.
        for (double f : new double[]{2000, 0, 0, 2000, 0, 0, 2000, 0, 0}) {
            mic.add(f);
        }
        // After the queue drains, three more silent buffers push the last queued tones through a
        // full window before the check.
        await(mic::isEmpty);
        listen(3);
        assertFalse(ringing());
        // The window 2000, 0, 2000 holds two whistles out of three and must ring.
        for (double f : new double[]{2000, 0, 2000}) {
            mic.add(f);
        }
        assertWhistleRings();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        stop();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
