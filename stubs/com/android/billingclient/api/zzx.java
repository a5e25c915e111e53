// Stand-in for Play Billing (com.android.billingclient:billing): the buy request with extra params;
// the stand-in store answers with its purchase screen for the item.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzx implements Callable<Object> {
    private final BillingClientImpl zza;
    private final SkuDetails zzc;

    public zzx(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType,
               BillingFlowParams params, Bundle extraParams) {
        zza = client;
        zzc = skuDetails;
    }

    @Override
    public Object call() {
        return zza.buyIntent(zzc);
    }
}
