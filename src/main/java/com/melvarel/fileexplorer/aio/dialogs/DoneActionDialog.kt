/*
 * Shows a dialog with an animated WebP loaded from resources and a close icon, and touching
 * outside the dialog does not close it. Tapping the close icon only dismisses the dialog. Tapping
 * the animation logs an event, dismisses the dialog, then shows an interactive ad through a shared
 * RSDKInteractiveAd instance, with an error message if the ad fails to load. Both tap handlers are
 * wired in init, so the dialog is fully set up once constructed.
 */
package com.melvarel.fileexplorer.aio.dialogs

import android.app.Activity
import android.app.Dialog
import android.support.v4.media.session.MediaSessionCompat
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import lansatix.myinterface.OnCustomClickListener
import com.privoza.RSDKInteractiveAd
import com.privoza.RSDKInteractiveAdListener
import com.facebook.drawee.view.SimpleDraweeView
import com.melvarel.fileexplorer.aio.R
import com.melvarel.fileexplorer.aio.model.LogEvents
import com.melvarel.fileexplorer.aio.utils.AppUtils

class DoneActionDialog(var activity: Activity): Dialog(activity, R.style.ThemeDialogAds) {

    init {
        // The window feature must be requested before setContentView below; requesting it
        // afterwards makes Android throw.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.tranparent)
        setContentView(R.layout.dialog_action_done)
        setCanceledOnTouchOutside(false)

        val draweeDone = findViewById<SimpleDraweeView>(R.id.draweeDone)
        val imgClose = findViewById<ImageView>(R.id.imgClose)
        AppUtils.resizeView(draweeDone, 1000, 1000)
        AppUtils.resizeView(imgClose, 64)

        // Both callbacks are empty, so a failed animation load leaves the drawee blank but still
        // tappable.
        AppUtils.displayAnimationWebp(draweeDone, R.drawable.ads_done_action, object : AppUtils.ImageControllerListener{
            override fun onLoadFailure() {}
            override fun onLoadSuccess() {}
        })

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(imgClose, object : OnCustomClickListener{
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                dismiss()
            }
        })

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(draweeDone, object : OnCustomClickListener{
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                AppUtils.sendLogAdsRSDK(activity, LogEvents.FN_ADS_RSDK_DONE)
                dismiss()
                // Lazily create the shared ad instance
                var instance = RSDKInteractiveAd.instance
                // The new instance is stored back in the static field, so later taps reuse it
                // instead of creating another.
                if (instance == null) {
                    instance = RSDKInteractiveAd()
                    RSDKInteractiveAd.instance = instance
                }
                instance.showInteractiveRSDKAd(activity, object : RSDKInteractiveAdListener(){
                    override fun onClose() {}
                    // Only load failures give feedback; closing the ad does nothing further.
                    override fun onLoadFailed(message: String?) {
                        MediaSessionCompat.show(R.string.text_rsdk_error)
                    }
                })
            }
        })
    }

}
