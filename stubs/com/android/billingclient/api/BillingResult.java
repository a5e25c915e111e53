// Stand-in for Play Billing (com.android.billingclient:billing): a response code, 0 when all went well.
package com.android.billingclient.api;

public final class BillingResult {
    public int zza;
}
