/*
 * Reads and writes boolean flags in the app-wide private "Anti-Theft" preferences file, opened
 * once from the application context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class AntiTheftPrefs {

    public final SharedPreferences prefs;

    public AntiTheftPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("Anti-Theft", Context.MODE_PRIVATE);
    }

    public final boolean getFlag(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final void putFlag(String key, boolean value) {
        // commit() writes synchronously, so the flag is stored before this method returns.
        prefs.edit().putBoolean(key, value).commit();
    }

}
