/*
 * Decides whether to show an update prompt. checkUpdate starts a remote config fetch and hands
 * CheckUpdateTimeoutRunnable to TimeoutUtils. The shared flags decide which one acts: the timeout
 * sets timeout, and CheckUpdateRemoteConfigListener sets isCompleted. Both paths end in updateApp,
 * with either a fresh server answer or the AppUpdate JSON cached under KEY_CACHE_APP_UPDATE.
 * updateApp compares versionCode and shows CheckUpdateDialog on the UI thread.
 */
package com.melvarel.fileexplorer.aio

import android.app.Activity
import android.support.v4.media.session.MediaSessionCompat
import com.privoza.firebasetrackerlib.FirebaseUtils
import com.privoza.firebasetrackerlib.TimeoutUtils
import com.privoza.networklibs.core.model.AppInfo
import com.privoza.networklibs.core.model.AppUpdate
import com.melvarel.fileexplorer.aio.dialogs.CheckUpdateDialog
import com.google.gson.Gson

class CheckUpdateController(var mActivity: Activity?) {
    var timeoutUtils: TimeoutUtils = TimeoutUtils()
    /**
     * Set true when the timeout runnable fires before the listener completes; the listener then
     * ignores the fetch result entirely.
     */
    var timeout: Boolean = false
    var firebaseUtils: FirebaseUtils = FirebaseUtils.getInstance(mActivity)
    /**
     * Set by the listener when it handles the fetch first; a later timeout run then only clears
     * timeout instead of loading the cache.
     */
    var isCompleted = false

    // Asks remote config whether to ask the server again; the timeout falls back to the cache.
    fun checkUpdate() {
        val remoteConfig = firebaseUtils.getRemoteConfig(false, HashMap())
        // Armed before the fetch starts, so if it runs before the listener completes, the cached
        // update data is used instead.
        timeoutUtils.run(CheckUpdateTimeoutRunnable(this))
        remoteConfig.fetch().addOnCompleteListener(CheckUpdateRemoteConfigListener(this, remoteConfig))
    }

    //load from cache
    fun getDataFromCache() {
        val json = MediaSessionCompat.getString("KEY_CACHE_APP_UPDATE", "")
        // A blank cache shows nothing; otherwise the stored AppUpdate is parsed back and its
        // appInfo goes to updateApp only while mActivity is non-null.
        if (!MediaSessionCompat.isBlank(json)) {
            val gson = Gson()
            val appUpdate = gson.fromJson(json, AppUpdate::class.java)
            mActivity?.apply { updateApp(this, appUpdate.appInfo) }
        }
    }

    /**
     * A null appInfo makes this a no-op.
     */
    fun updateApp(activity: Activity, appInfo: AppInfo?) {
        appInfo?.apply {
            // Only a versionCode above this build's VERSION_CODE shows the dialog; an equal or
            // lower one does nothing.
            if (versionCode > BuildConfig.VERSION_CODE) {
                // forceUpdate matches "yes" ignoring case, so "YES" forces the update, while null
                // or any other text gives an optional one.
                val isForce = forceUpdate?.equals(
                    "yes", true
                ) ?: false

                // Dialog work goes through runOnUiThread, so updateApp can be called from any
                // thread.
                activity.runOnUiThread(Runnable {
                    // updateVi is used only when isLocaleVn is true; every other locale gets
                    // updateEn.
                    val content = if (MediaSessionCompat.isLocaleVn()) {
                        updateVi
                    } else {
                        updateEn
                    }

                    val checkUpdateDialog =
                        CheckUpdateDialog(activity, strContent = content, isForceUpdate = isForce, urlSwitch = appInfo.urlSwitch)
                    checkUpdateDialog.onClickEvent = object : CheckUpdateDialog.OnClickEvent() {
                        override fun onClickUpdate(urlSwitch: String?) {
                            // A blank urlSwitch opens the store page for this APPLICATION_ID;
                            // otherwise the URL opens in a browser.
                            if (MediaSessionCompat.isBlank(urlSwitch)) {
                                MediaSessionCompat.openMarket(activity, BuildConfig.APPLICATION_ID)
                            } else {
                                MediaSessionCompat.openBrowser(activity, urlSwitch)
                            }
                        }
                    }
                    // The activity may have finished while the Runnable waited, so the dialog is
                    // shown only while it is still alive.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        checkUpdateDialog.show()
                    }
                })
            }
        }
    }
}
