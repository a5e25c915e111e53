/*
 * On a custom click, calls onBackPressed on the AnalyticsActivity it was built with, so the tap
 * acts like back.
 */
package com.melvarel.fileexplorer.aio.activities.analyst

import android.view.MotionEvent
import android.view.View
import lansatix.myinterface.OnCustomClickListener

class BackPressClickListener(private val activity: AnalyticsActivity) : OnCustomClickListener {
    override fun OnCustomClick(v: View?, event: MotionEvent) {
        activity.onBackPressed()
    }
}
