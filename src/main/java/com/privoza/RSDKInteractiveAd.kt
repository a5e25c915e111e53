/*
 * Shows the shared interactive ad in a browser activity when it is ready, and otherwise asks it to
 * load. The show path attaches callBack and reports events. It checks the ad's state and fills the
 * cached URL's placeholders. Under the AdRegistry lock it registers a forwarder and a session id,
 * then starts RBrowserActivity. Everything goes through the static interactiveAd, which stays null
 * until RSDKInitListener sees init succeed, so earlier calls do nothing.
 */
package com.privoza

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alrebex.RError
import com.alrebex.activity.RBrowserActivity
import com.alrebex.riconInteractivead.RIconInteractiveAd
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

open class RSDKInteractiveAd {

    @JvmField
    val callBack: RSDKInteractiveAdCallBack = RSDKInteractiveAdCallBack()

    /**
     * Stores listener in the companion field before any check, so it gets callbacks even when the
     * ad is only asked to load.
     */
    fun showInteractiveRSDKAd(activity: Activity, listener: RSDKInteractiveAdListener) {
        rSdkInteractiveAdListener = listener
        // Reattaches this instance's callBack on every call, so callbacks reach whichever listener
        // was stored last.
        interactiveAd?.listener = callBack
        if (interactiveAd != null){
            if (interactiveAd?.isReady()!!){

                com.alrebex.tools.eventagent.EventAgent.report(
                    "100007",
                    interactiveAd!!.extras,
                    true
                )
                val contextHolder = com.alrebex.ContextHolder.InstanceHolder.INSTANCE
                val networkType = com.alrebex.tools.NetworkTypeDetector.getNetworkType(contextHolder.context)
                interactiveAd!!.reportEvent(
                    "200000","network: $networkType", true
                )
                // An empty key gives state 2. Otherwise the key must be present in the map or the
                // !! throws.
                val adState: Int = if (TextUtils.isEmpty(interactiveAd!!.key)) 2
                else com.alrebex.KeyedCounter.initialCache[interactiveAd!!.key]!!
                // State 20: the ad is already being shown
                if (adState == 20) {
                    val error = RError(
                        "广告位正在展示",
                        "ad_error_ad_in_show",
                        "广告位正在展示"
                    )
                    com.alrebex.tools.LogUtils.logError(interactiveAd!!, "广告位正在展示", "mPlaceid:" + interactiveAd?.unitId, error)
                    interactiveAd!!.reportEvent(
                        "110001",
                        error.message,
                        true
                    )
                    return
                }
                // On failure this goes through callBack, which passes error.toString() to the
                // stored listener's onShowFailed.
                if (!interactiveAd!!.isReady()) {
                    val error = RError(
                        "广告位没准备好，请先请求广告",
                        "ad_error_ad_in_uncached",
                        "广告位没准备好，请先请求广告"
                    )
                    com.alrebex.tools.LogUtils.logError(interactiveAd!!, "广告没准备好，请重新请求", "mPlaceid:" + interactiveAd?.unitId, error)
                    interactiveAd!!.listener?.onShowFailed(error)
                    interactiveAd!!.reportEvent(
                        "110001",
                        error.message,
                        true
                    )
                    return
                }
                com.alrebex.tools.eventagent.EventAgent.report(
                    "110002",
                    interactiveAd!!.extras,
                    true
                )
                // A missing entry leaves urlCache null, which makes matcher throw, and the catch
                // below keeps it null.
                var urlCache = com.alrebex.cache.CacheManager.getUrlCache()[interactiveAd?.unitId] as String?
                val map = com.alrebex.tools.CacheStore.getBaseInfoMap()
                // These three keys are added so their placeholders can be filled; other
                // placeholders use the keys the base map already has.
                map["client_ip"] = com.alrebex.utils.IpUtils.clientIp
                map["aq"] = com.alrebex.utils.UtilsHelper.getAq(contextHolder.context)
                map["ifa"] = ""
                // Replace each placeholder in the cached URL with its URL-encoded value
                try {
                    com.alrebex.utils.UtilsHelper.placeholderMatcher = com.alrebex.utils.UtilsHelper.placeholderPattern.matcher(urlCache)
                    var found = com.alrebex.utils.UtilsHelper.placeholderMatcher.find()
                    while (found) {
                        val placeholder = com.alrebex.utils.UtilsHelper.placeholderMatcher.group()
                        // Drops one character at each end and trims, so a five-character match
                        // gives a three-character key such as ifa; a key with no map value leaves
                        // its placeholder in the URL.
                        val key = placeholder.substring(1, placeholder.length - 1).trim()
                        val value = map[key]
                        if (value != null) {
                            urlCache = urlCache?.replace(
                                placeholder,
                                URLEncoder.encode(value.toString(), "UTF-8")
                            )
                        }
                        found = com.alrebex.utils.UtilsHelper.placeholderMatcher.find()
                    }
                } catch (e: Exception) {
                    // Any failure sends null as param_url instead of a partly filled URL.
                    urlCache = null
                }
                val unitId = interactiveAd!!.unitId
                val adEventForwarder = com.alrebex.riconInteractivead.AdEventForwarder(interactiveAd!!)
                // Holds the AdRegistry class lock while its static activity, listeners and
                // sessionIds are written.
                synchronized(com.alrebex.adlibrary.AdRegistry::class.java) {
                    val intent = Intent(activity, RBrowserActivity::class.java)
                    com.alrebex.adlibrary.AdRegistry.activity = activity
                    // For unit u1 at 1234 ms this is u1_1234, and sessionIds gets u1_1234_ plus
                    // the gid value.
                    val uniquelyId = unitId + "_" + System.currentTimeMillis()
                    intent.putExtra("param_url", urlCache)
                    intent.putExtra("unityid", unitId)
                    intent.putExtra("session_id", unitId)
                    intent.putExtra("uniquely_id", uniquelyId)
                    com.alrebex.adlibrary.AdRegistry.listeners[uniquelyId] = adEventForwarder
                    com.alrebex.adlibrary.AdRegistry.sessionIds[unitId] =
                        uniquelyId + "_" + com.alrebex.tools.CacheStore.getBaseInfoMap()["gid"]
                    try {
                        val json = JSONObject()
                        val sessionId = com.alrebex.adlibrary.AdRegistry.sessionIds[unitId]
                        json.put("session_id", sessionId)
                        // Overwrites the earlier session_id extra with the registry value, which
                        // has the gid suffix.
                        intent.putExtra("session_id", sessionId)
                        json.put("unitid", unitId)
                        com.alrebex.tools.eventagent.EventAgent.sendEvent("100008", json)
                    } catch (e: JSONException) {
                    }
                    // A negative request code means no result is delivered back, as with
                    // startActivity.
                    activity.startActivityForResult(intent, -1)
                }
            }else{
                // When the ad is not ready only a load is started and nothing is shown, so the
                // caller must call again after loading.
                interactiveAd?.request()
            }
        }
    }

    companion object {
        @JvmField
        var rSdkInteractiveAdListener: RSDKInteractiveAdListener? = null

        @JvmField
        var instance: RSDKInteractiveAd? = null

        /**
         * Created and first requested by RSDKInitListener on init success; null before that.
         */
        @JvmField
        var interactiveAd: RIconInteractiveAd? = null
    }
}
