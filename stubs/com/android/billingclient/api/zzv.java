// Stand-in for Play Billing (com.android.billingclient:billing): answers a SKU details request that
// timed out.
package com.android.billingclient.api;

public final class zzv implements Runnable {
    private final SkuDetailsResponseListener zza;

    public zzv(SkuDetailsResponseListener listener) {
        zza = listener;
    }

    @Override
    public void run() {
        zza.onSkuDetailsResponse(zzak.zzr, null);
    }
}
