// Stand-in for Play Billing (com.android.billingclient:billing): the plain buy request; the
// stand-in store answers with its purchase screen for the item.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzm implements Callable<Object> {
    private final BillingClientImpl zza;
    private final SkuDetails zzb;

    public zzm(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        zza = client;
        zzb = skuDetails;
    }

    @Override
    public Object call() {
        return zza.buyIntent(zzb);
    }
}
