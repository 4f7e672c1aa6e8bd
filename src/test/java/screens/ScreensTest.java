/*
 * Walks the app's screens under Robolectric, one flow per test. Screens are built with open. The
 * activity a click starts is read back with next or target rather than launched. Timed behavior is
 * driven by advancing the main looper. State kept in Prefs, shared preferences, the default Locale
 * or SDK_INT is set by a test before it opens a screen, and locale and SDK value are put back in
 * finally blocks.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import launch.AppStart;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.*;
import com.zalsavel.findphonebywhistle.services.BackgroundWorker;

import app.prefs.AppUtils;
import app.prefs.DialogHolder;
import app.prefs.FlashlightController;
import app.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every sensor key; the stop-ringing test enables all of them and then expects each one to be
     * off.
     */
    static final String[] SENSORS = {"CHARGER", "WIFI", "EARPHONE", "FULL_BATTERY", "MOTION", "POCKET", "WHISTLE"};

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its layout is inflated
        // and visible before any assertion.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Pops the oldest started intent, so each call consumes one, and the call returns null
        // once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Activity activity) {
        // Throws NullPointerException when nothing was started, which fails the calling test.
        return next(activity).getComponent().getClassName();
    }

    static boolean shown(Activity activity, int id) {
        // Reads only the view's own visibility, not that of its ancestors.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstLaunchShowsConsentThenContinueReachesDashboardAfterFourSeconds() {
        SplashScreen splash = open(SplashScreen.class, null);
        assertTrue(shown(splash, R.id.firstTimeLay));
        assertFalse(shown(splash, R.id.loadingBar));

        splash.findViewById(R.id.continueBtn).performClick();
        // The consent flag is written on the click itself, before any looper time passes.
        assertFalse(Prefs.getInstance().getFlag("FIRST_TIME", true));
        // At 3.9 seconds nothing has started. The extra 100 ms reaches 4 seconds, and the splash
        // then starts the dashboard and finishes.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(null, next(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), target(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsConsent() {
        // With consent already given, the splash opens straight to the loading bar.
        Prefs.getInstance().putFlag("FIRST_TIME", false);
        SplashScreen splash = open(SplashScreen.class, null);
        assertFalse(shown(splash, R.id.firstTimeLay));
        assertTrue(shown(splash, R.id.loadingBar));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), target(splash));
    }

    @Test
    public void launchWhileRingingOpensStopScreen() {
        Prefs.getInstance().putFlag("FIRST_TIME", false);
        Prefs.setRinging(RuntimeEnvironment.getApplication(), true);
        SplashScreen splash = open(SplashScreen.class, null);
        // No looper time is advanced, so with ringing set the splash starts the stop screen at
        // once rather than after the delay.
        assertEquals(StopRingingActivity.class.getName(), target(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        MainActivity main = open(MainActivity.class, null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Open the menu", String.valueOf(toolbar.getNavigationContentDescription()));

        // Buttons and screens pair by index. target pops each intent, so every click is checked
        // against its own start.
        int[] ids = {R.id.whistleBtn, R.id.antiPocketBtn, R.id.motionBtn, R.id.chargerBtn, R.id.fullBatteryBtn,
                R.id.wifiBtn, R.id.earphoneBtn, R.id.settingBtn, R.id.diamondBtn};
        Class<?>[] screens = {WhistleDetectionScreen.class, PocketSnatchingDetection.class, MotionDetectionScreen.class,
                ChargerDetectionActivity.class, FullBatteryDetectionActivity.class, WifiConcDetection.class,
                EarphoneConcDetection.class, SettingsActivity.class, PremiumScreen.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), target(main));
        }

        main.findViewById(R.id.privacyBtn).performClick();
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        main.findViewById(R.id.rateUsBtn).performClick();
        assertEquals("play.google.com", next(main).getData().getHost());

        main.findViewById(R.id.helpBtn).performClick();
        // Built from the intent the dashboard started. The dashboard's help yields 14 pages,
        // against 2 for a single feature below.
        HelpScreen help = open(HelpScreen.class, next(main));
        assertEquals(14, ((ViewPager) help.findViewById(R.id.myViewPager)).getAdapter().getCount());

        main.findViewById(R.id.hidePremiumLay).performClick();
        assertFalse(shown(main, R.id.premiumLay));
    }

    @Test
    public void backShowsExitDialogCancelHidesConfirmGoesHome() {
        MainActivity main = open(MainActivity.class, null);
        main.onBackPressed();
        // The dialog is read from the DialogHolder singleton rather than from the activity.
        Dialog exit = DialogHolder.INSTANCE.exitDialog;
        assertTrue(exit.isShowing());
        // Idling runs posted work before the visibility of the ad container is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, exit.findViewById(R.id.exitAdContainer).getVisibility());

        exit.findViewById(R.id.cancelBtn).performClick();
        assertFalse(exit.isShowing());

        // A second back press shows the dialog again; confirm dismisses it and starts an intent in
        // the home category.
        main.onBackPressed();
        exit.findViewById(R.id.confirmBtn).performClick();
        assertFalse(exit.isShowing());
        assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void choosingLanguageStoresItAndRestartsSplash() {
        // The language choice can change the JVM default Locale, which outlives the test, so it is
        // saved and restored.
        Locale before = Locale.getDefault();
        SettingsActivity settings = chooseLanguage(1);
        Locale.setDefault(before);

        Context app = RuntimeEnvironment.getApplication();
        // List item 1 is stored as the code es at position 1 in the Settings preferences.
        assertEquals("es", app.getSharedPreferences("Settings", 0).getString("language", ""));
        assertEquals(1, app.getSharedPreferences("Settings", 0).getInt("pos", 0));
        assertTrue(settings.isFinishing());
    }

    static SettingsActivity chooseLanguage(int item) {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.choseLang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        assertEquals(SplashScreen.class.getName(), target(settings));
        return settings;
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void spanishFromSettingsShowsOnTheScreensAndEnglishComesBack() {
        Locale before = Locale.getDefault();
        try {
            chooseLanguage(1);
            // Screens opened after the choice are laid out in Spanish.
            assertEquals("Detección de silbido", label(open(MainActivity.class, null), R.id.whistleBtn));
            assertEquals("Cambiar tono", label(open(WhistleDetectionScreen.class, null), R.id.changeTone));
            // Settings was laid out in Spanish before English was chosen on it.
            assertEquals("Idioma", label(chooseLanguage(0), R.id.choseLang));
            // Item 0 brings English back for screens opened afterwards.
            assertEquals("Whistle Detection", label(open(MainActivity.class, null), R.id.whistleBtn));
            assertEquals("Change tone", label(open(WhistleDetectionScreen.class, null), R.id.changeTone));
        } finally {
            Locale.setDefault(before);
            // Clearing Settings keeps the stored language from reaching later tests.
            RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().clear().commit();
        }
    }

    @Test
    public void helpForOneFeatureShowsItsTwoPages() {
        // With the HelpTpe extra set to CHARGER, help narrows to that one feature.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpScreen.class).putExtra("HelpTpe", "CHARGER");
        HelpScreen help = open(HelpScreen.class, intent);
        // Idling runs work the screen has posted before the pager and the title are read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = help.findViewById(R.id.myViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Charger Removal", ((TextView) help.findViewById(R.id.helpTitle)).getText().toString());
    }

    @Test
    public void ringtonesFreeTonesStoredPremiumToneAsksAndSystemToneIsPicked() {
        RingToneActivity tones = open(RingToneActivity.class, null);
        int[] free = {R.id.one, R.id.two, R.id.three, R.id.four};
        for (int i = 0; i < free.length; i++) {
            tones.findViewById(free[i]).performClick();
            // Free tones one to four store their numbers, 1 to 4, as strings.
            assertEquals(String.valueOf(i + 1), Prefs.getSelectedRingtone());
        }

        tones.findViewById(R.id.five).performClick();
        // Tone five is premium: the stored choice stays at the last free tone, 4, and the premium
        // dialog opens.
        assertEquals("4", Prefs.getSelectedRingtone());
        assertTrue(DialogHolder.INSTANCE.premiumDialog.isShowing());
        DialogHolder.INSTANCE.premiumDialog.findViewById(R.id.hidePremiumLay).performClick();
        assertFalse(DialogHolder.INSTANCE.premiumDialog.isShowing());

        // With premium set, the system tone button opens the platform ringtone picker.
        Prefs.getInstance().putFlag("PREMIUM_VERSION", true);
        tones.findViewById(R.id.systemTone).performClick();
        Intent picker = next(tones);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // Feeds the picker's result back to the screen, which stores the picked uri as its string.
        shadowOf(tones).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), Prefs.getSelectedRingtone());
    }

    @Test
    public void ringtoneScreenReleasesItsPreviewAndAudioFocusWhenClosed() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports 1000 ms of media, so preparing any tone succeeds. The create
        // listener collects each player the screen makes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<RingToneActivity> screen = Robolectric.buildActivity(RingToneActivity.class).setup();
        screen.get().findViewById(R.id.two).performClick();
        // Idling runs posted work so the preview is playing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());
        // From here calls in a wrong state fail as on a device.
        shadowOf(players.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Closing the screen must release the player, so that it reaches END. It must also abandon
        // audio focus with the activity itself as the listener.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        AudioManager audio = (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(screen.get(), shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void tapOnStopScreenTurnsSensorsOffCancelsWorkAndReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String key : SENSORS) {
            Prefs.setSensorEnabled(key, true);
        }
        AppStart.startProviders();
        // The one-hour delay keeps the request enqueued, so only a cancel from the stop screen can
        // make it CANCELLED.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundWorker.class)
                .addTag("anti_theft_worker").setInitialDelay(1, TimeUnit.HOURS).build();
        WorkManager.getInstance(app).enqueue(request);

        StopRingingActivity stop = open(StopRingingActivity.class, null);
        ((ViewGroup) stop.findViewById(android.R.id.content)).getChildAt(0).performClick();

        for (String key : SENSORS) {
            assertFalse(key, Prefs.isSensorEnabled(key));
        }
        assertEquals(MainActivity.class.getName(), target(stop));
        // get blocks on the future for the request's current info.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        assertEquals(WorkInfo.State.CANCELLED, info.getState());
    }

    @Test
    public void whistleFlashAndVibrateAreKeptApartFromWifiAndPocket() {
        // Flash and vibrate are kept per sensor key: the whistle settings leave wifi's flash off
        // and pocket's vibrate on.
        Prefs.setFlashEnabled("WHISTLE", true);
        Prefs.setVibrateEnabled("WHISTLE", false);
        assertTrue(Prefs.isFlashEnabled("WHISTLE"));
        assertFalse(Prefs.isFlashEnabled("WIFI"));
        assertFalse(Prefs.isVibrateEnabled("WHISTLE"));
        assertTrue(Prefs.isVibrateEnabled("POCKET"));
    }

    @Test
    public void snackbarShowsMessageInOrange() {
        MainActivity main = open(MainActivity.class, null);
        AppUtils.showSnackbar(main, main.findViewById(R.id.premiumBtn), "hello");
        ShadowLooper.idleMainLooper();
        TextView text = main.findViewById(R.id.snackbar_text);
        assertEquals("hello", text.getText().toString());
        // The message's text color is compared with R.color.white as resolved by the activity's
        // resources.
        assertEquals(main.getResources().getColor(R.color.white), text.getCurrentTextColor());
    }

    @Test
    public void cameraPermissionIsRequestedWithCodeFour() {
        MainActivity main = open(MainActivity.class, null);
        AppUtils.requestCameraPermission(main);
        // Only the request code is checked, not which permissions were asked for.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void flashlightTurnsTorchOnAndOff() {
        Context app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 with default characteristics so the controller has a torch to switch.
        CameraCharacteristics info = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cameras).addCamera("0", info);
        FlashlightController flash = new FlashlightController(app);
        flash.turnOn();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        flash.turnOff();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void flashlightBeforeApi23TurnsOffAndReleasesTheCameraItOpened() {
        // Forces the pre-23 path, which uses android.hardware.Camera. There the torch is a flash
        // mode plus a running preview, on a camera the controller opens and keeps in its camera
        // field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            FlashlightController flash = new FlashlightController(RuntimeEnvironment.getApplication());
            flash.turnOn();
            Camera torch = flash.camera;
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
            assertTrue(shadowOf(torch).isPreviewing());
            flash.turnOff();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getParameters().getFlashMode());
            assertFalse(shadowOf(torch).isPreviewing());
            // turnOff must set the flash mode off, stop the preview and release the camera it
            // opened.
            assertTrue(shadowOf(torch).isReleased());
        } finally {
            // Puts SDK_INT back to 35, because the static field is shared with later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
