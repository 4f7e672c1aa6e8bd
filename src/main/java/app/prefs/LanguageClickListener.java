/*
 * Handles a pick in the settings language dialog. It takes the code after the first hyphen of the
 * chosen entry and saves it with its index. It then restarts at the splash screen and finishes
 * settings.
 */
package app.prefs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.SettingsActivity;
import com.zalsavel.findphonebywhistle.screens.SplashScreen;

public final class LanguageClickListener implements DialogInterface.OnClickListener {

    public final String[] languages;
    public final Activity activity;

    public LanguageClickListener(String[] strArr, SettingsActivity activity) {
        languages = strArr;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String lang = languages[which];
        // For example, "French - fr" gives " fr", which is trimmed to "fr". With no hyphen,
        // indexOf returns -1 and the whole entry is used.
        String substring = lang.substring(lang.indexOf("-") + 1);

        Activity activity = this.activity;
        AppUtils.saveLanguage(which, activity, substring.trim());

        activity.startActivity(new Intent(activity, SplashScreen.class));
        activity.finish();
        dialog.dismiss();
    }
}
