// Stand-in for Play Billing's client (com.android.billingclient:billing), not rebuilt: there is no
// store, so the client is never ready, the connection answers BILLING_UNAVAILABLE and nothing is
// paid. Only a test's own call connects it (connectForTest, with what listedForTest and
// historyForTest hold) or reports a purchase (purchaseForTest). Members are those the app calls.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {
    /** What the connected store supports (subscriptions, extra params, ...): nothing until connected. */
    public boolean zzi, zzl, zzn, zzq, zzr, zzs, zzt;
    /** Library version sent with a buy request. */
    public final String zzb = "stand-in";
    public final Context zzf;
    public final Handler zzc = new Handler(Looper.getMainLooper());

    /** Test only: the items the store lists, and the earlier purchases it keeps. */
    public final List<SkuDetails> listedForTest = new ArrayList<>();
    public final List<PurchaseHistoryRecord> historyForTest = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClientStateListener stateListener;
    private boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        zzf = context;
        purchasesUpdatedListener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        listener.onBillingSetupFinished(ready ? new BillingResult() : zzak.result(3));
    }

    /** Test only: the store is there; the started connection hears it is set up. */
    public void connectForTest() {
        ready = true;
        zzi = zzl = zzn = zzq = zzr = zzs = zzt = true;
        if (stateListener != null) stateListener.onBillingSetupFinished(new BillingResult());
    }

    /** Test only: the store reports that the user bought the item. */
    public void purchaseForTest(String sku) {
        purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(), Collections.singletonList(new Purchase(sku)));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            listener.onPurchaseHistoryResponse(zzak.zzq, null);
        } else {
            listener.onPurchaseHistoryResponse(new BillingResult(), new ArrayList<>(historyForTest));
        }
    }

    /** Runs a request to the store; the stand-in store answers at once, so it never times out. */
    public <T> Future<T> zzH(Callable<T> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }

    public Handler zzD() {
        return zzc;
    }

    /** The answer when a request could not be started: the service is not connected. */
    public BillingResult zzF() {
        return zzak.zzq;
    }

    /** A purchase flow that failed is reported to the purchases listener. */
    public void zzE(BillingResult result) {
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
    }

    /** The store's answer to a buy request: its purchase screen for the item. */
    Bundle buyIntent(SkuDetails skuDetails) {
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", skuDetails.getSku());
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(zzf, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
