// Stand-in for Play Billing (com.android.billingclient:billing): hears purchases and failed flows.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
