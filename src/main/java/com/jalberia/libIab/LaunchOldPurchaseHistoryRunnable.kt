/*
 * Once posted as a Runnable, it starts a coroutine on the main dispatcher that asks the given
 * service to query old purchase history.
 */
package com.jalberia.libIab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchOldPurchaseHistoryRunnable(private val service: BillingIapService) : Runnable {

    override fun run() {
        CoroutineScope(Dispatchers.Main).launch {
            service.queryOldPurchaseHistoryOnMain()
        }
    }

}
