/*
 * On a custom click, builds an intent for the system's internal-storage settings screen and starts
 * it from the activity. Nothing happens when Utils.isIntentAvailable returns false for that
 * intent.
 */
package com.melvarel.fileexplorer.aio.activities.analyst

import android.content.Intent
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import lansatix.myinterface.OnCustomClickListener
import com.melvarel.fileexplorer.aio.misc.Utils

class InternalStorageSettingsClickListener(private val activity: AnalyticsActivity) : OnCustomClickListener {
    override fun OnCustomClick(v: View?, event: MotionEvent) {
        val storageSettingsIntent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
        if (Utils.isIntentAvailable(activity, storageSettingsIntent)) {
            activity.startActivity(storageSettingsIntent)
        }
    }
}
