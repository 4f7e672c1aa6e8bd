// Stand-in for the billing library's SKU details: b holds the JSON, a() its type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    /**
     * No checks in this stub, unlike the billing library's SkuDetails, which throws
     * IllegalArgumentException for an empty product id.
     */
    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("type");
    }
}
