package com.jalberia.libIab

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.melvarel.fileexplorer.aio.BuildConfig
import com.melvarel.fileexplorer.aio.common.ActionBarActivity

/**
 * Owns the billing connection for the remove-ads item: offers it for purchase and, when a purchase
 * of it is found (new or in the history), turns ads off on the screen that offers it.
 */
class BillingIapService private constructor(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    /** The screen that offers the purchase: the flow starts from its activity. */
    class Listener(val activity: ActionBarActivity)

    var billingClient: BillingClient? = BillingClient.newBuilder(context).setListener(this).build()
    var mListener: Listener? = null
    var mIsDebuggable: Boolean = BuildConfig.DEBUG

    init {
        billingClient?.startConnection(this)
    }

    /** The screen offers the purchase from now on; a purchase already made turns its ads off. */
    fun attach(activity: ActionBarActivity) {
        mListener = Listener(activity)
        if (billingClient?.isReady == true) {
            LaunchOldPurchaseHistoryRunnable(this).run()
        }
    }

    fun purchaseRemoveAds() {
        QuerySkuDetailsRunnable(arrayListOf(REMOVE_AD), this).run()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.zza == 0) {
            LaunchOldPurchaseHistoryRunnable(this).run()
        }
    }

    fun queryOldPurchaseHistoryOnMain() {
        billingClient?.queryPurchaseHistoryAsync("inapp") { billingResult, records ->
            if (billingResult.zza == 0 && records != null && records.any { it.sku == REMOVE_AD }) {
                removeAds()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.zza == 0 && purchases != null && purchases.any { it.sku == REMOVE_AD }) {
            removeAds()
        }
    }

    private fun removeAds() {
        mListener?.activity?.setRemoveAllAds(true)
    }

    companion object {
        const val REMOVE_AD = "xplorer.remove.ad"
        private lateinit var instance: BillingIapService

        /** Created once, where the app starts. */
        @JvmStatic
        fun init(context: Context) {
            instance = BillingIapService(context)
        }

        @JvmStatic
        fun getInstance(): BillingIapService = instance
    }
}
