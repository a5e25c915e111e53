/*
 * Shows an update prompt whose title and HTML body come from the constructor arguments, with an
 * update button and an optional "later" option. The init block binds the layout, sizes the views
 * and registers the dialog itself as the click listener for both buttons, so every tap arrives in
 * OnCustomClick. When isForceUpdate is true, the dialog cannot be cancelled and "later" is hidden.
 * Tapping update then leaves the dialog open while still passing urlSwitch to onClickEvent.
 */
package com.melvarel.fileexplorer.aio.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import lansatix.myinterface.OnCustomClickListener
import com.melvarel.fileexplorer.aio.R
import com.melvarel.fileexplorer.aio.databinding.DialogCheckUpdateBinding
import com.melvarel.fileexplorer.aio.utils.AppUtils

class CheckUpdateDialog(
    var activity: Activity,
    var strTitle: String = "",
    var strContent: String = "",
    var isForceUpdate: Boolean = false,
    var urlSwitch: String = ""
) : Dialog(activity), OnCustomClickListener {

    /**
     * Assigned by the caller after construction. If it stays null, tapping update only dismisses
     * the dialog, and only when the update is not forced.
     */
    var onClickEvent : OnClickEvent? = null
    lateinit var mBinding: DialogCheckUpdateBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val vi = LayoutInflater.from(context)
        mBinding =
            DataBindingUtil.bind(vi.inflate(R.layout.dialog_check_update, null, false), null)!!
        setContentView(mBinding.root)
        AppUtils.resizeView(mBinding.flIon, 260)
        AppUtils.resizeView(mBinding.imgBooster, 260)

        val params = mBinding.clBackground.layoutParams as ConstraintLayout.LayoutParams
        // The background starts at the icon frame's vertical midline, so the icon overlaps the
        // card's top edge by half. For example, a frame height of 200 px gives a 100 px margin.
        params.topMargin = mBinding.flIon.layoutParams.height / 2

        // Caps the body text at half of the reported display height, so long release notes do not
        // stretch the dialog past the screen.
        mBinding.txtContent.maxHeight = MediaSessionCompat.getDisplayInfo().heightPixels / 2

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(mBinding.lnUpdate, this)
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(mBinding.txtLater, this)

        if (isForceUpdate) {
            setCancelable(false)
            mBinding.txtLater.visibility = View.GONE
        } else {
            setCancelable(true)
            mBinding.txtLater.visibility = View.VISIBLE
        }

        // Blank content keeps the layout's default text. API 24+ uses the flag-taking fromHtml,
        // and older versions fall back to the single-argument form.
        if (strContent.isNotBlank()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mBinding.txtContent.setText(Html.fromHtml(strContent, Html.FROM_HTML_MODE_LEGACY))
            else mBinding.txtContent.setText(Html.fromHtml(strContent))
        }

        if (strTitle.isNotBlank())
            mBinding.txtTitle.setText(strTitle)
    }

    override fun OnCustomClick(view: View?, event: MotionEvent?) {
        when(view!!.id){
            R.id.lnUpdate ->{
                // In forced mode the dialog stays open after the update tap, so the user cannot
                // get past it.
                if (!isForceUpdate)
                    dismiss()
                onClickEvent?.onClickUpdate(urlSwitch)
            }
            R.id.txt_later -> {
                dismiss()
            }
        }
    }

    /**
     * Callers subclass this to receive urlSwitch when update is tapped. The value can be empty if
     * the constructor default was kept.
     */
    abstract class OnClickEvent {
        abstract fun onClickUpdate(urlSwitch: String?)
    }
}
