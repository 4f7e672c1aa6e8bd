/*
 * Turns system battery readings into display values: a label for a battery health code, and an
 * estimate of full capacity in mAh taken from the current charge and the charge percentage.
 */
package app.prefs;

import android.content.Context;
import android.os.BatteryManager;

public final class BatteryUtils {

    /**
     * Only five health codes get their own label; any other code, such as the cold state, yields
     * "Unknown".
     */
    public static String getBatteryHealthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Over Heat";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over Voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            default:
                return "Unknown";
        }
    }

    // Estimated full battery capacity in mAh from the charge counter and the charge percentage.
    public static double getBatteryCapacity(Context context) {
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        Integer chargeCounter = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        Integer capacity = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        // A reading of Integer.MIN_VALUE marks a property the device cannot report, so 0 is
        // returned instead of an estimate.
        if (chargeCounter == Integer.MIN_VALUE || capacity == Integer.MIN_VALUE)
            return 0.0;

        // The charge counter is in microampere-hours, so 2,500,000 at 50 percent gives 2,500,000 /
        // 50 * 100 / 1000 = 5000 mAh.
        double m = (double) chargeCounter / capacity * 100 / 1000;
        double a = Math.abs(m);
        int b = (int) a;
        // The value is rounded away from zero unless the fraction is below 0.3: 4999.2 gives 4999,
        // while 4999.4 gives 5000.
        if ((a - b) < 0.3) {
            if (m < 0.0)
                return -b;
            else
                return b;
        }
        if (m < 0.0)
            return -(b + 1);
        else
            return b + 1;

    }

}
