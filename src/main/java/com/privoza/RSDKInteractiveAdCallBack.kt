/*
 * Passes the SDK ad's load failure, show failure and close on to the listener last stored by
 * showInteractiveRSDKAd, turning each RError into a string. The other events are ignored. Nothing
 * is forwarded when no listener is stored.
 */
package com.privoza

import com.alrebex.RError
import com.alrebex.riconInteractivead.RIconInteractiveAd

class RSDKInteractiveAdCallBack : RIconInteractiveAd.RIconInteractiveAdListener {
    override fun onLoadSuccess() {

    }

    override fun onLoadFailed(error: RError?) {
        val rsdkInteractiveAdListener = RSDKInteractiveAd.rSdkInteractiveAdListener
        // A null error becomes the text null, since Kotlin's toString accepts null.
        rsdkInteractiveAdListener?.onLoadFailed(error.toString())
    }

    override fun onShowSuccess() {

    }

    override fun onShowFailed(error: RError?) {
        val rsdkInteractiveAdListener = RSDKInteractiveAd.rSdkInteractiveAdListener
        rsdkInteractiveAdListener?.onShowFailed(error.toString())
    }

    override fun onInteractiveShowSuccess() {

    }

    override fun onInteractiveShowFailed(error: RError?) {

    }

    override fun onClickAd() {

    }

    override fun onClickInteractive() {

    }

    override fun onClose() {
        val rsdkInteractiveAdListener = RSDKInteractiveAd.rSdkInteractiveAdListener
        rsdkInteractiveAdListener?.onClose()
    }
}
