/*
 * When SDK init succeeds, creates the shared RSDKInteractiveAd if absent, replaces the interactive
 * ad with one for RSDKConfig.unitId and starts its load; an init failure is ignored.
 */
package com.privoza

import com.alrebex.RError
import com.alrebex.RSDK
import com.alrebex.riconInteractivead.RIconInteractiveAd

class RSDKInitListener : RSDK.RSDKListener {
    override fun onSDKInitSuccess() {
        if (RSDKInteractiveAd.instance == null) {
            RSDKInteractiveAd.instance = RSDKInteractiveAd()
        }
        RSDKInteractiveAd.interactiveAd = RIconInteractiveAd(RSDKConfig.unitId)
        RSDKInteractiveAd.interactiveAd?.request()
    }

    override fun onSDKInitFailure(error: RError?) {
    }
}
