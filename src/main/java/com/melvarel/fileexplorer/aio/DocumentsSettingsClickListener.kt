/*
 * Dialog button handler that opens this app's system settings page and marks isGotoSettingReturn
 * on the activity.
 */
package com.melvarel.fileexplorer.aio

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import lansatix.util.PermissionUtils

internal class DocumentsSettingsClickListener(
    private val activity: DocumentsActivity,
    private val context: Context
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            PermissionUtils.openAppSettings(context, context.packageName)
            // Set only after openAppSettings returns without throwing.
            activity.isGotoSettingReturn = true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            activity.finish()
        }
    }

}
