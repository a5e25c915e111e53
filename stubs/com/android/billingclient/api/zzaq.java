// Stand-in for Play Billing (com.android.billingclient:billing): one SKU name of a details query.
package com.android.billingclient.api;

public class zzaq {
    final String zza;

    public zzaq(String sku) {
        zza = sku;
    }
}
