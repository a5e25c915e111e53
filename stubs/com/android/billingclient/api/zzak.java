// Stand-in for Play Billing (com.android.billingclient:billing): the results the app's Kotlin code
// answers with, by response code.
package com.android.billingclient.api;

public final class zzak {
    /** DEVELOPER_ERROR: the SKU type is empty. */
    public static final BillingResult zzg = result(5);
    /** FEATURE_NOT_SUPPORTED: extra params for a buy intent. */
    public static final BillingResult zzh = result(-2);
    /** FEATURE_NOT_SUPPORTED: offer id tokens. */
    public static final BillingResult zzi = result(-2);
    /** SERVICE_DISCONNECTED: the client is not ready. */
    public static final BillingResult zzq = result(-1);
    /** SERVICE_TIMEOUT: the store did not answer in time. */
    public static final BillingResult zzr = result(-3);
    /** FEATURE_NOT_SUPPORTED: subscriptions. */
    public static final BillingResult zzs = result(-2);
    /** FEATURE_NOT_SUPPORTED: multi-item purchases. */
    public static final BillingResult zzu = result(-2);

    static BillingResult result(int responseCode) {
        BillingResult result = new BillingResult();
        result.zza = responseCode;
        return result;
    }
}
