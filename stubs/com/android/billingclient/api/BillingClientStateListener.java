// Stand-in for Play Billing (com.android.billingclient:billing): hears how a connection was set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
