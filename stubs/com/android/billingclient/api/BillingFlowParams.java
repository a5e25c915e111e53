// Stand-in for Play Billing (com.android.billingclient:billing): the parameters of a purchase flow,
// as the app's Kotlin code fills them.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    public boolean zza;
    public String zzb;
    public String zzc;
    public String zzd;
    public int zze;
    public ArrayList<SkuDetails> zzf;
    public boolean zzg;
}
