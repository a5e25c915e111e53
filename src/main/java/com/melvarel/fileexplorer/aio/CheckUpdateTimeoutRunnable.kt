/*
 * Timeout fallback: unless the listener has already set isCompleted, it marks timeout and shows
 * the cached update data.
 */
package com.melvarel.fileexplorer.aio

class CheckUpdateTimeoutRunnable(private val controller: CheckUpdateController) :
    Runnable {
    override fun run() {
        if (!controller.isCompleted) {
            controller.timeout = true
            controller.getDataFromCache()
        } else {
            controller.timeout = false
        }
    }
}
