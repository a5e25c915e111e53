/*
 * Click handler that reads the shared DocumentsActivity.mState into a local value.
 */
package com.melvarel.fileexplorer.aio

import android.view.View

object DocumentsStateClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = DocumentsActivity.mState
    }
}
