/*
 * Logs "Acknowledged" only when the billing result carries response code 0; every other code is
 * ignored silently.
 */
package app.ads;

import android.util.Log;

public final class AcknowledgeListener implements p3.a_2 {

    @Override
    public final void a(com.android.billingclient.api.a_2 result) {

        if(result.a==0){
            Log.i("TAG","Acknowledged");
        }
    }
}
