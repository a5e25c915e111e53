/*
 * Requests in-app SKU details for a fixed list of names and routes the results to a
 * SkuDetailsResponseHandler bound to the same service. run copies the names and, only if the
 * service holds a billing client, passes them to the query step. That step either reports an early
 * result straight to the handler or submits the request to the client. If submission returns null,
 * it reports the client's zzF result instead.
 */
package com.jalberia.libIab

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.zzak
import com.android.billingclient.api.zzaq
import com.android.billingclient.api.zzp
import com.android.billingclient.api.zzv
import com.google.android.gms.internal.play_billing.zza

class QuerySkuDetailsRunnable(
        private val skus: ArrayList<String>,
        private val service: BillingIapService
) : Runnable {

    override fun run() {
        // A copy is taken so later changes to the caller's list do not alter this request.
        var skuList = ArrayList<String>(skus)

        // getting skuDetails from server
        service.billingClient?.let {
            // With no billing client, run does nothing and the handler is never called.
            via_querySkuDetailsAsync(skuList, it, SkuDetailsResponseHandler(service))
        }
    }

    /**
     * Runs the SKU details query for the "inapp" type against the concrete BillingClientImpl; the
     * cast throws ClassCastException for any other BillingClient.
     */
    private fun via_querySkuDetailsAsync(skuList: List<String>,
                                         billingClient: BillingClient,
                                         createSkuDetailsResponseHandler: SkuDetailsResponseHandler) {
        val clientImpl: BillingClientImpl = billingClient as BillingClientImpl
        // When the client is not ready, the handler gets zzak.zzq with a null list and no request
        // is made.
        if (!clientImpl.isReady) {
            createSkuDetailsResponseHandler.onSkuDetailsResponse(zzak.zzq, null)
            return
        }

        if (TextUtils.isEmpty("inapp")) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.")
            createSkuDetailsResponseHandler.onSkuDetailsResponse(zzak.zzg, null)
            return
        }

        val skusList = ArrayList<zzaq>()
        // Conversion stops at the first empty name and throws before anything is submitted, so the
        // handler is not called and the exception propagates out of run.
        for (skuName in skuList) {
            if (TextUtils.isEmpty(skuName)) {
                // Every sku name must be non-empty.
                throw IllegalArgumentException("SKU must be set.")
            }
            skusList.add(zzaq(skuName))
        }

        // The handler is given to the client both inside the zzp request and through zzv.
        val rSkuDetails = clientImpl.zzH(zzp(clientImpl,
                "inapp",
                skusList,
                createSkuDetailsResponseHandler), 30000L,
                zzv(createSkuDetailsResponseHandler),
                clientImpl.zzD())

        // When zzH returns null, the handler is called here with the zzF result and a null list.
        if (rSkuDetails == null) {
            createSkuDetailsResponseHandler.onSkuDetailsResponse(clientImpl.zzF(), null)
        }
    }
}
