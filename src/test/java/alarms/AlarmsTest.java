/*
 * Robolectric tests that drive the detection screens as a user would, through clicks, switch
 * touches, seek bars and battery broadcasts. They then check what was stored in Prefs, which
 * String events reached EventBus, which work carries the anti_theft_worker tag, and which
 * permission requests, snackbars and started activities followed. Each test instance subscribes to
 * String events before AppStart resets WorkManager. Work posted to the main thread runs only when
 * a test idles the main looper.
 */
package alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import launch.AppStart;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.prefs.Prefs;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    /**
     * Arming posts its event from an enable thread, so this list is filled off the main thread and
     * every access locks it.
     */
    final List<String> events = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * As a String subscriber this instance satisfies the enable threads' hasSubscriberForEvent
     * check, so their wait loop ends at once in these tests. With the default posting mode, it
     * runs on the posting thread.
     */
    @Subscribe
    public void onEvent(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void listen() throws Exception {
        EventBus.getDefault().register(this);
        // WorkManager is reset for each test, so the tagged work checked in armAndDisarm belongs
        // to this test alone.
        AppStart.startProviders();
    }

    @After
    public void stopListening() {
        // EventBus.getDefault is one instance for the whole run. Without this, it would keep this
        // test object and its list after the test ends.
        EventBus.getDefault().unregister(this);
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume, so views and listeners are in
        // place before the test uses them.
        return Robolectric.buildActivity(type).setup().get();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 100 times, 50 ms apart, about 5 s in all. Each round idles the main looper,
        // because runOnUiThread work posted by the enable threads runs only then. If the condition
        // first holds at the third check, two sleeps pass.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the loop.
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void charging(int status) {
        // Level 45 on scale 50 gives 90 %, and voltage 4200 mV gives 4.2 V. Temperature 315, in
        // tenths of a degree, gives 31.5 °C, which is 88.7 °F (31.5 × 9 / 5 + 32).
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // Idling lets the receivers run on the main looper before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Arms through the screen's button and disarms again; returns the tagged work after arming. */
    List<WorkInfo> armAndDisarm(Activity screen, int button, String key, String event) throws Exception {
        String armed = screen.getString(R.string.deactivate);
        screen.findViewById(button).performClick();
        // Checked right after the click, with no idling: the enabling text appears at once, while
        // the armed text comes later from the enable thread.
        assertEquals(screen.getString(R.string.enabling), text(screen, button));
        // Both conditions are needed. The armed text and restored clickability are set together
        // after the event is posted, so once both hold, the checks below can run.
        await(() -> armed.equals(text(screen, button)) && screen.findViewById(button).isClickable());
        assertTrue(Prefs.isSensorEnabled(key));
        synchronized (events) {
            assertTrue(events.contains(event));
        }
        // get blocks until WorkManager answers. A non-empty list shows that arming scheduled the
        // tagged worker.
        List<WorkInfo> work = WorkManager.getInstance(screen).getWorkInfosByTag("anti_theft_worker").get();
        assertFalse(work.isEmpty());

        // The second click disarms without any waiting, so the checks below run straight away.
        screen.findViewById(button).performClick();
        assertFalse(Prefs.isSensorEnabled(key));
        assertEquals(screen.getString(R.string.activate), text(screen, button));
        return work;
    }

    @Test
    public void whistleArmsAndDisarmCancelsTheTaggedWorker() throws Exception {
        // Granted first. Without it the click asks for the permission instead, as the microphone
        // test below shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WhistleDetectionScreen screen = open(WhistleDetectionScreen.class);
        armAndDisarm(screen, R.id.whistleButton, "WHISTLE", "start-whistle");
        WorkManager workManager = WorkManager.getInstance(screen);
        // Cancellation is asynchronous, so the test waits until every tagged entry is CANCELLED.
        // An empty list also passes.
        await(() -> {
            try {
                for (WorkInfo info : workManager.getWorkInfosByTag("anti_theft_worker").get()) {
                    if (info.getState() != WorkInfo.State.CANCELLED) return false;
                }
                return true;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed get becomes a test
                // failure.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void motionAndPocketArmAndDisarmWithTheirSensors() throws Exception {
        // Declares accelerometer and proximity hardware. The snackbar test leaves them undeclared
        // and expects the refusal.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.accelerometer", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.proximity", true);
        armAndDisarm(open(MotionDetectionScreen.class), R.id.enableBtn, "MOTION", "start-motion");
        armAndDisarm(open(PocketSnatchingDetection.class), R.id.enableBtn, "POCKET", "start-pocket");
    }

    @Test
    public void chargerAndFullBatteryArmAndDisarm() throws Exception {
        ChargerDetectionActivity charger = open(ChargerDetectionActivity.class);
        // The broadcast goes out after the screen is opened. A discharging status leads to the
        // charger error instead, as a later test shows.
        charging(BatteryManager.BATTERY_STATUS_CHARGING);
        armAndDisarm(charger, R.id.enableBtn, "CHARGER", "start-charger");
        // Full battery also expects start-charger, because its listener posts that event.
        armAndDisarm(open(FullBatteryDetectionActivity.class), R.id.enableBtn, "FULL_BATTERY", "start-charger");
    }

    @Test
    public void earphoneAndWifiArmAndDisarm() throws Exception {
        // A wired headset is reported so the earphone screen arms. Without it, the no-connection
        // layout shows instead.
        app.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        armAndDisarm(open(EarphoneConcDetection.class), R.id.enableBtn, "EARPHONE", "start-earphone");
        armAndDisarm(open(WifiConcDetection.class), R.id.enableBtn, "WIFI", "start-wifi");
    }

    @Test
    public void whistleWithoutMicrophonePermissionAsksForIt() {
        WhistleDetectionScreen screen = open(WhistleDetectionScreen.class);
        screen.findViewById(R.id.whistleButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request goes out with code 5 for RECORD_AUDIO. The flag stays off because arming
        // never started.
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertFalse(Prefs.isSensorEnabled("WHISTLE"));
    }

    void refusedWithSnackbar(Activity screen, String key, String message) {
        screen.findViewById(R.id.enableBtn).performClick();
        // Idles first, so anything the click posted has run before the snackbar text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, text(screen, R.id.snackbar_text));
        assertFalse(Prefs.isSensorEnabled(key));
    }

    @Test
    public void missingSensorsShowTheirSnackbar() {
        refusedWithSnackbar(open(MotionDetectionScreen.class), "MOTION",
                "Required Accelerometer sensor is not available on your phone.");
        refusedWithSnackbar(open(PocketSnatchingDetection.class), "POCKET",
                "Proximity sensor is not available on your phone.");
    }

    @Test
    public void chargerWhileNotChargingShowsChargerError() {
        ChargerDetectionActivity screen = open(ChargerDetectionActivity.class);
        charging(BatteryManager.BATTERY_STATUS_DISCHARGING);
        refusedWithSnackbar(screen, "CHARGER", screen.getString(R.string.charger_error));
    }

    @Test
    public void earphoneWithoutHeadsetShowsTheNoConnectionLayout() {
        EarphoneConcDetection screen = open(EarphoneConcDetection.class);
        // No headset is reported here, so the click swaps the button for the no-connection layout
        // and stores nothing.
        screen.findViewById(R.id.enableBtn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noConLay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.enableBtn).getVisibility());
        assertFalse(Prefs.isSensorEnabled("EARPHONE"));
    }

    static void touch(View view) {
        // A single ACTION_DOWN at (1, 1) is enough for the screen's touch listeners to set their
        // mark. The switch is then changed through setChecked.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void optionSwitchesStoreOnlyTouchedChangesAndFlashNeedsTheCamera() {
        EarphoneConcDetection screen = open(EarphoneConcDetection.class);
        CompoundButton vibration = screen.findViewById(R.id.vibrationSW);
        CompoundButton flash = screen.findViewById(R.id.flashSW);
        // This change is made by code with no touch, so Prefs keeps true. The next
        // setChecked(true) is also untouched, and only the change after touch is stored.
        vibration.setChecked(false);
        assertTrue(Prefs.isVibrateEnabled("EARPHONE"));
        vibration.setChecked(true);
        touch(vibration);
        vibration.setChecked(false);
        assertFalse(Prefs.isVibrateEnabled("EARPHONE"));

        touch(flash);
        // Without the camera permission, the listener reverts the switch, stores flash off and
        // asks with request code 4.
        flash.setChecked(true);
        assertFalse(flash.isChecked());
        assertFalse(Prefs.isFlashEnabled("EARPHONE"));
        assertEquals(4, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        touch(flash);
        flash.setChecked(true);
        assertTrue(Prefs.isFlashEnabled("EARPHONE"));
        // A new screen instance reads the stored values back: vibration off and flash on.
        EarphoneConcDetection reopened = open(EarphoneConcDetection.class);
        assertFalse(((CompoundButton) reopened.findViewById(R.id.vibrationSW)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.flashSW)).isChecked());
    }

    @Test
    public void refusedCameraStoresTheScreensFlashOff() {
        String[] camera = {Manifest.permission.CAMERA};
        WhistleDetectionScreen whistle = open(WhistleDetectionScreen.class);
        // The permission result is delivered directly with request code 4. A grant stores flash
        // on, and a denial stores it off.
        whistle.onRequestPermissionsResult(4, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(Prefs.isFlashEnabled("WHISTLE"));
        whistle.onRequestPermissionsResult(4, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(Prefs.isFlashEnabled("WHISTLE"));

        WifiConcDetection wifi = open(WifiConcDetection.class);
        // Switch and pref are both set on first, so the denial below has to clear both.
        wifi.flashSwitch.setChecked(true);
        Prefs.setFlashEnabled("WIFI", true);
        wifi.onRequestPermissionsResult(4, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(wifi.flashSwitch.isChecked());
        assertFalse(Prefs.isFlashEnabled("WIFI"));
    }

    @Test
    public void motionSensitivityAndVolumeAreStoredAndShownOnReopening() {
        MotionDetectionScreen screen = open(MotionDetectionScreen.class);
        // The sensitivity label follows the seek bar at once. A reopened screen restores both bars
        // and the label.
        screen.sensitivitySeekBar.setProgress(3);
        screen.volumeSeekBar.setProgress(9);
        assertEquals("3", screen.sensitivityValueText.getText().toString());
        MotionDetectionScreen reopened = open(MotionDetectionScreen.class);
        assertEquals(3, reopened.sensitivitySeekBar.getProgress());
        assertEquals("3", reopened.sensitivityValueText.getText().toString());
        assertEquals(9, reopened.volumeSeekBar.getProgress());
    }

    @Test
    public void changeToneOpensTheRingtoneScreen() {
        // Pairs of screen class and the id of its change-tone button, since that id differs
        // between screens.
        Object[][] screens = {{MotionDetectionScreen.class, R.id.settingBtn}, {PocketSnatchingDetection.class, R.id.settingBtn},
                {ChargerDetectionActivity.class, R.id.changeTone}, {EarphoneConcDetection.class, R.id.changeTone},
                {WifiConcDetection.class, R.id.changeTone}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) s[0]);
            screen.findViewById((Integer) s[1]).performClick();
            // Each click must start RingToneActivity. getNextStartedActivity returns the intent
            // Robolectric recorded.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(RingToneActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void batteryScreensShowTheBroadcastDetails() {
        // Both screens are opened before a single broadcast, so each shows the values derived in
        // charging: 90 %, 4.2 V and 31.5 °C.
        Activity[] screens = {open(ChargerDetectionActivity.class), open(FullBatteryDetectionActivity.class)};
        charging(BatteryManager.BATTERY_STATUS_CHARGING);
        for (Activity screen : screens) {
            assertEquals("90 %", text(screen, R.id.batteryTv));
            assertEquals("Charging", text(screen, R.id.statusTv));
            assertEquals("Good", text(screen, R.id.healthTv));
            assertEquals("4.2 V", text(screen, R.id.voltageTv));
            assertTrue(text(screen, R.id.tempTv).startsWith("31.5 °C/88.7"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.battery_info_lay).getVisibility());
        }
    }
}
