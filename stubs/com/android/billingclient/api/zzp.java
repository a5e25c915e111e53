// Stand-in for Play Billing (com.android.billingclient:billing): the SKU details request; the
// stand-in store answers with the items it lists (none unless a test listed them).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class zzp implements Callable<Object> {
    private final BillingClientImpl zza;
    private final String zzb;
    private final List<zzaq> zzc;
    private final SkuDetailsResponseListener zzd;

    public zzp(BillingClientImpl client, String skuType, List<zzaq> skus, SkuDetailsResponseListener listener) {
        zza = client;
        zzb = skuType;
        zzc = skus;
        zzd = listener;
    }

    @Override
    public Object call() {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : zza.listedForTest) {
            for (zzaq sku : zzc) {
                if (sku.zza.equals(details.getSku()) && zzb.equals(details.getType())) found.add(details);
            }
        }
        zzd.onSkuDetailsResponse(new BillingResult(), found);
        return null;
    }
}
