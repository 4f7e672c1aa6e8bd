// Stand-in for the billing library's logger: H describes a refusal, e writes it to the log.
package a6;

import android.util.Log;

import com.android.billingclient.api.a_2;

public class f0_2 {
    public static String H(int reason, int operation, a_2 result) {
        return "reason " + reason + ", operation " + operation + ", code " + result.a;
    }

    public void e(String entry) {
        Log.i("BillingClient", entry);
    }
}
