/*
 * Dialog button handler that closes DocumentsActivity, whichever button index was pressed.
 */
package com.melvarel.fileexplorer.aio

import android.content.DialogInterface

internal class DocumentsFinishClickListener(private val activity: DocumentsActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }

}
