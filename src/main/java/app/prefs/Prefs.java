/*
 * Static facade over preferences stored in the shared instance. Each detection type key, such as
 * "MOTION" or "WHISTLE", has three flags: enabled under the key itself, flash under key + "_FLASH"
 * and vibrate under key + "_VIBRATE". Setters ignore unknown keys. Getters return false for
 * unknown keys. Known keys default to false for enabled and flash and to true for vibrate. Every
 * method except setRinging needs instance to be set first.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

    /**
     * Stays null until it is assigned from outside. Until then getInstance, and every call that
     * uses it, throws.
     */
    public static AntiTheftPrefs instance = null;

    public static AntiTheftPrefs getInstance() {
        if (instance == null) {
            throw new RuntimeException("Prefs has not been instantiated. Call init() with context");
        }
        return instance;
    }

    public static void setAlarmVolume(int alarm_volume) {
        // commit writes the value synchronously, unlike the other setters, which use apply; its
        // success result is discarded.
        Prefs.getInstance().prefs.edit().putInt("ALARM_VOLUME", alarm_volume).commit();
    }

    public static int getAlarmVolume() {
        // The default is 20 when no volume has been stored.
        return getInstance().prefs.getInt("ALARM_VOLUME", 20);
    }

    public static void setSelectedRingtone(String ringToneID) {
        getInstance().prefs.edit().putString("SelectedRingtone", ringToneID).apply();
    }

    public static String getSelectedRingtone() {
        // Ringtone ids are stored as strings, and "1" is returned when none has been chosen.
        return getInstance().prefs.getString("SelectedRingtone", "1");
    }

    public static int getUnlockRingtone() {
        // The default is 4 when no value is stored under "UNLOCK_RINGTONE".
        return getInstance().prefs.getInt("UNLOCK_RINGTONE", 4);
    }

    public static void setRinging(Context context, boolean state) {
        // This writes to its own "boolean" preferences file through the given context, so it works
        // even before instance is set.
        SharedPreferences.Editor editor = context.getSharedPreferences("boolean", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isRinging", state);
        editor.apply();
    }

    public static void setSensorEnabled(String key, boolean enabled) {
        // A null key throws NullPointerException in the switch. Unknown keys change nothing.
        switch (key) {
            case "MOTION":
                getInstance().putFlag("MOTION", enabled);
                break;
            case "POCKET":
                getInstance().putFlag("POCKET", enabled);
                break;
            case "FULL_BATTERY":
                getInstance().putFlag("FULL_BATTERY", enabled);
                break;
            case "CHARGER":
                getInstance().putFlag("CHARGER", enabled);
                break;
            case "EARPHONE":
                getInstance().putFlag("EARPHONE", enabled);
                break;
            case "WIFI":
                getInstance().putFlag("WIFI", enabled);
                break;
            case "WHISTLE":
                getInstance().putFlag("WHISTLE", enabled);
                break;
        }
    }

    /**
     * The stored flag name is the key itself; unknown keys read as false.
     */
    public static boolean isSensorEnabled(String key) {
        switch (key) {
            case "MOTION":
                return getInstance().getFlag("MOTION", false);
            case "POCKET":
                return getInstance().getFlag("POCKET", false);
            case "FULL_BATTERY":
                return getInstance().getFlag("FULL_BATTERY", false);
            case "CHARGER":
                return getInstance().getFlag("CHARGER", false);
            case "EARPHONE":
                return getInstance().getFlag("EARPHONE", false);
            case "WIFI":
                return getInstance().getFlag("WIFI", false);
            case "WHISTLE":
                return getInstance().getFlag("WHISTLE", false);
            default:
                return false;
        }
    }

    /**
     * Each flag is stored under the key with "_FLASH" appended, for example "WIFI" becomes
     * "WIFI_FLASH".
     */
    public static void setFlashEnabled(String key, boolean enabled) {
        switch (key) {
            case "MOTION":
                getInstance().putFlag("MOTION_FLASH", enabled);
                break;
            case "POCKET":
                getInstance().putFlag("POCKET_FLASH", enabled);
                break;
            case "FULL_BATTERY":
                getInstance().putFlag("FULL_BATTERY_FLASH", enabled);
                break;
            case "CHARGER":
                getInstance().putFlag("CHARGER_FLASH", enabled);
                break;
            case "EARPHONE":
                getInstance().putFlag("EARPHONE_FLASH", enabled);
                break;
            case "WIFI":
                getInstance().putFlag("WIFI_FLASH", enabled);
                break;
            case "WHISTLE":
                getInstance().putFlag("WHISTLE_FLASH", enabled);
                break;
        }
    }

    /**
     * Reads false until "PREMIUM_VERSION" has been stored as true.
     */
    public static boolean isPremiumVersion() {

        return getInstance().getFlag("PREMIUM_VERSION", false);
    }

    public static boolean isFlashEnabled(String key) {
        switch (key) {
            case "MOTION":
                return getInstance().getFlag("MOTION_FLASH", false);
            case "POCKET":
                return getInstance().getFlag("POCKET_FLASH", false);
            case "FULL_BATTERY":
                return getInstance().getFlag("FULL_BATTERY_FLASH", false);
            case "CHARGER":
                return getInstance().getFlag("CHARGER_FLASH", false);
            case "EARPHONE":
                return getInstance().getFlag("EARPHONE_FLASH", false);
            case "WIFI":
                return getInstance().getFlag("WIFI_FLASH", false);
            case "WHISTLE":
                return getInstance().getFlag("WHISTLE_FLASH", false);
            default:
                return false;
        }
    }

    public static void setVibrateEnabled(String key, boolean enabled) {
        switch (key) {
            case "MOTION":
                getInstance().putFlag("MOTION_VIBRATE", enabled);
                break;
            case "POCKET":
                getInstance().putFlag("POCKET_VIBRATE", enabled);
                break;
            case "FULL_BATTERY":
                getInstance().putFlag("FULL_BATTERY_VIBRATE", enabled);
                break;
            case "CHARGER":
                getInstance().putFlag("CHARGER_VIBRATE", enabled);
                break;
            case "EARPHONE":
                getInstance().putFlag("EARPHONE_VIBRATE", enabled);
                break;
            case "WIFI":
                getInstance().putFlag("WIFI_VIBRATE", enabled);
                break;
            case "WHISTLE":
                getInstance().putFlag("WHISTLE_VIBRATE", enabled);
                break;
        }
    }

    /**
     * Known keys default to true when nothing is stored, so vibration is on by default. The
     * default branch still returns false for unknown keys.
     */
    public static boolean isVibrateEnabled(String key) {
        switch (key) {
            case "MOTION":
                return getInstance().getFlag("MOTION_VIBRATE", true);
            case "POCKET":
                return getInstance().getFlag("POCKET_VIBRATE", true);
            case "FULL_BATTERY":
                return getInstance().getFlag("FULL_BATTERY_VIBRATE", true);
            case "CHARGER":
                return getInstance().getFlag("CHARGER_VIBRATE", true);
            case "EARPHONE":
                return getInstance().getFlag("EARPHONE_VIBRATE", true);
            case "WIFI":
                return getInstance().getFlag("WIFI_VIBRATE", true);
            case "WHISTLE":
                return getInstance().getFlag("WHISTLE_VIBRATE", true);
            default:
                return false;
        }
    }

}
