/*
 * Handles the remote config fetch result, unless the timeout already fired. On success it compares
 * EXPLORER_REQUEST_CHECK_UPDATE_APP with the value last stored under KEY_CACHE_CHECK_UPDATE. Only
 * a changed value triggers a server request for this package and language. That response is cached
 * as JSON and passed to updateApp. A failed fetch, an unchanged value or a failed request all fall
 * back to the controller's cache.
 */
package com.melvarel.fileexplorer.aio

import android.support.v4.media.session.MediaSessionCompat
import com.privoza.networklibs.core.model.AppUpdate
import com.privoza.networklibs.core.network.NetResponse
import com.privoza.networklibs.core.network.NetworkCallback
import com.privoza.networklibs.core.network.NetworkError
import com.privoza.networklibs.core.network.RestClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.Locale

class CheckUpdateRemoteConfigListener(
    private val controller: CheckUpdateController,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // check timeout
        if (!controller.timeout) {
            // Marking completion first makes a later timeout run only clear timeout rather than
            // also loading the cache.
            controller.isCompleted = true

            //switch data
            firebaseRemoteConfig.activate()

            //successful
            if (task.isSuccessful) {
                // The remote Long is narrowed with toInt to compare with the stored Int.
                val newCheckUpdate =
                    firebaseRemoteConfig.getLong("EXPLORER_REQUEST_CHECK_UPDATE_APP").toInt()

                //get value old
                val valueOld = MediaSessionCompat.getInt("KEY_CACHE_CHECK_UPDATE", 1)

                // The new value is saved before the request, so after a failed request the next
                // check sees no change and reads the cache.
                if (newCheckUpdate != valueOld) {
                    //save new
                    MediaSessionCompat.putInt("KEY_CACHE_CHECK_UPDATE", newCheckUpdate)

                    //request update
                    controller.mActivity?.apply {
                        RestClient.getInstance().service.getCheckUpdate(
                            packageName, Locale.getDefault().language
                        ).enqueue(object : NetworkCallback<NetResponse<AppUpdate>>() {
                            override fun onFailed(error: NetworkError?) {
                                controller.getDataFromCache()
                            }

                            override fun onSuccess(response: NetResponse<AppUpdate>?) {
                                // A null response leaves both the cache and the screen unchanged.
                                if (response != null) {
                                    val rsAppUpdate: AppUpdate = response.data
                                    val gson = Gson()
                                    val json: String = gson.toJson(rsAppUpdate)

                                    //save data
                                    MediaSessionCompat.putString("KEY_CACHE_APP_UPDATE", json)

                                    // mActivity is re-read because it is a var and may have
                                    // changed while the request ran.
                                    controller.mActivity?.apply {
                                        controller.updateApp(this, rsAppUpdate.appInfo)
                                    }
                                }
                            }
                        })
                    }
                } else {
                    //not new version check in local storage
                    controller.getDataFromCache()
                }
            } else {
                //Failed => check in local storage
                controller.getDataFromCache()
            }
        }
    }
}
