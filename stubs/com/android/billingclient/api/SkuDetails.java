// Stand-in for Play Billing (com.android.billingclient:billing): an item the store lists, read from
// its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String zza;
    public final JSONObject zzb;

    public SkuDetails(String json) throws JSONException {
        zza = json;
        zzb = new JSONObject(json);
    }

    public String getSku() {
        return zzb.optString("productId");
    }

    public String getType() {
        return zzb.optString("type");
    }

    /** The package the item belongs to, when the store names one. */
    public String zzc() {
        return zzb.optString("packageName");
    }
}
