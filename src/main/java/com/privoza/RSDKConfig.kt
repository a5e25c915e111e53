/*
 * Holds the unit id RSDKInitListener uses to create the ad.
 */
package com.privoza

class RSDKConfig {
    companion object {
        @JvmField
        var unitId = ""
    }
}
