// Stand-in for the billing library's purchase activity. No store here: it is never started.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * This class is empty in this stub, unlike the billing library's ProxyBillingActivity, which
 * launches the Play purchase flow.
 */
public class ProxyBillingActivity extends Activity {
}
