/*
 * Runnable that works on DocumentsActivity state: it asks mRoots to update and may then nudge the
 * home screen.
 */
package com.melvarel.fileexplorer.aio

import android.os.Handler
import androidx.fragment.app.Fragment
import com.melvarel.fileexplorer.aio.fragment.HomeFragment
import com.melvarel.fileexplorer.aio.fragment.ShowDataRunnable

/**
 * Refreshes roots, then, if the home root is current, runs ShowDataRunnable 500 ms later.
 */
internal class DocumentsRootsRefreshTask(private val activity: DocumentsActivity) :
    Runnable {
    override fun run() {
        activity.apply {
            mRoots.updateAsync()
            val root = currentRoot
            // Nothing is scheduled when there is no current root, the root is not home, or the
            // container holds another fragment type.
            if (root != null && root.isHome) {
                val home: Fragment? =
                    supportFragmentManager.findFragmentById(R.id.container_directory)
                if (home is HomeFragment) {
                    // The no-argument Handler binds to the calling thread's Looper, so this must
                    // run on a thread that has one.
                    Handler().postDelayed(
                        ShowDataRunnable(home),
                        500
                    )
                }
            }
        }
    }
}
