/*
 * Static helpers with no state of their own. They persist and reapply the chosen language through
 * the private "Settings" preferences, show an orange snackbar on a suitable ancestor layout, and
 * check and request the camera permission. They also build a low-priority notification that
 * reopens the app through a custom-scheme link, and open the store page and privacy policy in a
 * browser. applyStoredLanguage feeds saveLanguage, which both switches the locale and records it.
 */
package app.prefs;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.utils.App;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public final class AppUtils {

    /**
     * Reapplies the saved locale and position, writing the same values back to prefs. With none
     * saved, the device's language stays.
     */
    public static final void applyStoredLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Activity.MODE_PRIVATE);
        // An empty default means no language was ever chosen; "pos" is the list index the language
        // was picked from.
        String string = sharedPreferences.getString("language", "");
        if (string.isEmpty()) {
            return;
        }
        saveLanguage(sharedPreferences.getInt("pos", 0), context, string);
    }

    /**
     * Sets the process default locale and the resources' locale to the given language code, then
     * saves both values in "Settings". For example, (2, ctx, "fr") stores language="fr" and pos=2,
     * which applyStoredLanguage later reapplies.
     */
    public static final void saveLanguage(int position, Context context, String string) {

        Locale locale = new Locale(string);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        // Update Configuration
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = context.getSharedPreferences("Settings",
                Activity.MODE_PRIVATE).edit();
        editor.putString("language", string);
        editor.putInt("pos", position);
        editor.apply();
    }

    /**
     * Shows a short snackbar with white text on orange, anchored to a container found from the
     * given view. Throws IllegalArgumentException when neither the view nor any ancestor is a
     * FrameLayout or CoordinatorLayout.
     */
    public static final void showSnackbar(AppCompatActivity baseActivity, TextView view, String message) {

        // Walk up to a CoordinatorLayout or the content FrameLayout, else keep the last FrameLayout seen
        View current = view;
        ViewGroup parentGroup = null;
        do {
            if (current instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) current;
                break;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) current;
                    break;
                }
                parentGroup = (ViewGroup) current;
            }
            if (current != null) {
                ViewParent parent = current.getParent();
                // The top view's parent is not a View, so current becomes null and the loop ends
                // there.
                if (parent instanceof View) {
                    current = (View) parent;
                } else {
                    current = null;
                }
            }
        } while (current != null);
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Snackbar snackBar = Snackbar.make(parentGroup, message, Snackbar.LENGTH_SHORT);

        // Colours go on the snackbar's own view and on its Material message TextView,
        // snackbar_text, before show().
        View snackView = snackBar.getView();
        snackView.setBackgroundColor(baseActivity.getResources().getColor(R.color.orange));
        ((TextView) snackView.findViewById(R.id.snackbar_text)).setTextColor(baseActivity.getResources().getColor(R.color.white));

        // Hand the snackbar over to the snackbar manager for display
        snackBar.show();
    }

    /**
     * Before API 23 permissions are granted at install, so this returns true there; App.context
     * means no activity is needed.
     */
    public static final boolean hasCameraPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (App.context.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    public static final Notification createRingingNotification(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ needs a channel, created only when none exists with this id; IMPORTANCE_LOW
        // keeps it silent.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (notificationManager.getNotificationChannel("WHISTLE_Detection") == null)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "WHISTLE_Detection", "WHISTLE Detection",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("WHISTLE Detection");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "WHISTLE_Detection");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);

        // CLEAR_TOP with SINGLE_TOP reuses a matching activity already in the task instead of
        // stacking a new one.
        Intent intentX = new Intent("android.intent.action.VIEW", Uri.parse("findphonebywhistle://whistle"));
        intentX.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent;
        // From Android 12 a mutability flag is required when creating a PendingIntent; immutable, so
        // no other app can fill in its implicit intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is random from 0 to 99; PendingIntents with different codes stay
            // separate, while equal codes match the same one.
            resultPendingIntent = PendingIntent.getActivity(context, (int)(Math.random() * 100), intentX,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, (int)(Math.random() * 100), intentX,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentTitle(context.getResources().getString(R.string.phone_is_ringing));
        builder.setSmallIcon(R.drawable.ic_ringing);
        builder.setContentText(context.getResources().getString(R.string.stop_ringing));
        builder.setAutoCancel(true);
        builder.setContentIntent(resultPendingIntent);
        builder.setTicker(context.getString(R.string.app_name));
        return builder.build();
    }

    /**
     * Request code 4 identifies the result in the activity's onRequestPermissionsResult. Below API
     * 23 nothing is asked, consistent with hasCameraPermission returning true there.
     */
    public static final void requestCameraPermission(AppCompatActivity baseActivity) {
        String[] strArr = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(baseActivity, strArr, 4);
        }
    }

    /**
     * Uses the app's own package name; with no handler for VIEW, the exception is swallowed and
     * nothing happens.
     */
    public static final void openStorePage(Activity activity) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * Any failure, such as no browser, is printed and otherwise ignored.
     */
    public static final void openPrivacyPolicy(AppCompatActivity activity) {
        try {
            Uri uri = Uri.parse("https://apps.example/privacy-policy.html");
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
