/*
 * Receives forwarded ad events; only onClose must be implemented, and the failure handlers are
 * optional.
 */
package com.privoza

abstract class RSDKInteractiveAdListener {
    abstract fun onClose()

    open fun onLoadFailed(error: String?) {

    }

    open fun onShowFailed(error: String?) {

    }
}
