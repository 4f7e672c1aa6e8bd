package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class AntiTheftPrefs {

    public final SharedPreferences prefs;

    public AntiTheftPrefs(Context context) {
        // The application context avoids holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("Anti-Theft", 0);
    }

    public final boolean getFlag(String str, boolean z) {
        return prefs.getBoolean(str, z);
    }

    public final void putFlag(String str, boolean z) {
        // commit() blocks until the flag is written.
        prefs.edit().putBoolean(str, z).commit();
    }

}
