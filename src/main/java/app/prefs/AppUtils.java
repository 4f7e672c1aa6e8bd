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
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.g0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.utils.App;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.g_2;

import f.i_2;
import f1.r_2;

import java.util.Locale;

public final class AppUtils {

    /**
     * Reapplies the saved locale and position, writing the same values back to prefs.
     */
    public static final void applyStoredLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", Activity.MODE_PRIVATE);
        String string = sharedPreferences.getString("language", "");
        saveLanguage(sharedPreferences.getInt("pos", 0), context, string);
    }

    public static final void saveLanguage(int position, Context context, String string) {

        Locale locale = new Locale(string);
        // This changes the JVM-wide default locale, not only this context's resources.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        // Update Configuration
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        // Uses the same "Settings" file and keys that applyStoredLanguage reads. apply() writes in
        // the background.
        SharedPreferences.Editor editor = context.getSharedPreferences("Settings",
                Activity.MODE_PRIVATE).edit();
        editor.putString("language", string);
        editor.putInt("pos", position);
        editor.apply();
    }

    /**
     * Shows a one-message snackbar, orange with white text, on the nearest suitable parent of
     * view.
     */
    public static final void showSnackbar(i_2 baseActivity, TextView view, String message) {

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
                // Each FrameLayout found overwrites the previous one, so the outermost wins when
                // neither stop is reached.
                parentGroup = (ViewGroup) current;
            }
            if (current != null) {
                ViewParent parent = current.getParent();
                if (parent instanceof View) {
                    current = (View) parent;
                } else {
                    current = null;
                }
            }
        } while (current != null);
        // Reached only when neither view nor any ancestor is a CoordinatorLayout or FrameLayout.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray styles = context.obtainStyledAttributes(Snackbar.B);
        // -1 marks a missing style. The material layout is used only when both attributes resolve.
        int buttonStyle = styles.getResourceId(0, -1);
        int textStyle = styles.getResourceId(1, -1);
        // Recycled before inflation, since both ids are already copied out.
        styles.recycle();
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                buttonStyle != -1 && textStyle != -1
                        ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include,
                parentGroup, false);
        Snackbar snackBar = new Snackbar(context, parentGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackBar.i.getChildAt(0)).getMessageView().setText(message);
        snackBar.k = -1;

        View snackView = snackBar.i;
        snackView.setBackgroundColor(baseActivity.getResources().getColor(R.color.orange));
        ((TextView) snackView.findViewById(R.id.snackbar_text)).setTextColor(baseActivity.getResources().getColor(R.color.white));

        // Hand the snackbar over to the snackbar manager for display
        g_2 manager = g_2.b();
        int duration = snackBar.g();
        BaseTransientBottomBar$c callback = snackBar.t;
        // Lock the manager so the current and queued entries change together.
        synchronized (manager.a) {
            // When this snackbar is current, only its duration is updated and messages posted for
            // it are removed before f() runs.
            if (manager.c(callback)) {
                g_2.c_2 current1 = manager.c;
                current1.b = duration;
                manager.b.removeCallbacksAndMessages(current1);
                manager.f(manager.c);
            } else {
                g_2.c_2 next = manager.d;
                // Reuse the queued entry when it already belongs to this callback, instead of
                // replacing it with a new one.
                if (next != null && callback != null && next.a.get() == callback) {
                    manager.d.b = duration;
                } else {
                    manager.d = new g_2.c_2(duration, callback);
                }
                g_2.c_2 shown = manager.c;
                // The queued entry is promoted only when nothing is current or a(shown, 4) returns
                // false.
                if (shown == null || !manager.a(shown, 4)) {
                    manager.c = null;
                    g_2.c_2 queued = manager.d;
                    if (queued != null) {
                        manager.c = queued;
                        manager.d = null;
                        g_2.b_2 queuedCallback = queued.a.get();
                        if (queuedCallback != null) {
                            queuedCallback.b();
                        } else {
                            manager.c = null;
                        }
                    }
                }
            }
        }
    }

    public static final boolean hasCameraPermission() {
        // Below API 23 permissions are granted at install, so true is returned.
        if ((Build.VERSION.SDK_INT >= 23) && (App.context.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    public static final Notification createRingingNotification(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel is created once, and later calls find it
        // and keep its settings.
        if ((Build.VERSION.SDK_INT >= 26) && (notificationManager.getNotificationChannel("WHISTLE_Detection") == null)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "WHISTLE_Detection", "WHISTLE Detection",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("WHISTLE Detection");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        r_2 builder = new r_2(context, "WHISTLE_Detection");
        builder.j = 0xFFFFFFFF;

        Intent intentX = new Intent("android.intent.action.VIEW", Uri.parse("findphonebywhistle://whistle"));
        // If the target activity is already in the task, the activities above it are cleared and
        // that instance receives the intent.
        intentX.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent;
        // From Android 12 a mutability flag is required when creating a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is 0 to 99 from Math.random(), so two calls can collide and share
            // one PendingIntent.
            resultPendingIntent = PendingIntent.getActivity(context, (int)(Math.random() * 100), intentX,
                    PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, (int)(Math.random() * 100), intentX,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.e = r_2.b(context.getResources().getString(R.string.phone_is_ringing));
        Notification notification2 = builder.s;
        notification2.icon = R.drawable.ic_ringing;
        builder.f = r_2.b(context.getResources().getString(R.string.stop_ringing));
        builder.c(true);
        builder.g = resultPendingIntent;
        notification2.tickerText = r_2.b(context.getString(R.string.app_name));
        return builder.a();
    }

    public static final void requestCameraPermission(i_2 baseActivity) {
        String[] strArr = {Manifest.permission.CAMERA};
        // Runtime prompts exist only from API 23, and below it nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            g0_2.f(baseActivity, strArr);
        }
    }

    public static final void openStorePage(Activity activity) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        // When no app handles the link, the call does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
    }

    public static final void openPrivacyPolicy(i_2 activity) {
        // Any failure to start a viewer is only logged.
        try {
            Uri uri = Uri.parse("https://apps.example/privacy-policy.html");
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
