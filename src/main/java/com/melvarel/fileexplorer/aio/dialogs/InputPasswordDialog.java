/*
 * Collects a password for a locked PDF open in ViewPdfActivity and retries loading the file with
 * it. OK starts a new load on the activity's pdfView using the typed text, and sends errors and
 * success to listener objects built from the same ViewPdfPasswordListener. An empty entry counts
 * as a wrong password. incorrectPassword and the text watcher share isCorrectPass: a failure
 * clears the field and shows the error state, and the first typed character clears that state
 * again. Cancel closes the dialog and asks the activity to finish its view.
 */
package com.melvarel.fileexplorer.aio.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfLoadCompleteListener;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfPasswordErrorListener;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfPasswordListener;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.github.barteksc.pdfviewer.util.FitPolicy;

public class InputPasswordDialog extends Dialog implements OnCustomClickListener {

    public interface OnInputPassword {
    }

    //===================================================================================================

    public OnInputPassword onClickFunc;
    public Context context;
    /**
     * False only from incorrectPassword until the next non-empty edit. This lets the watcher
     * restore the normal background once, not on every keystroke.
     */
    public boolean isCorrectPass = true;
    public LinearLayout layoutRoot;
    public EditText edtPass;
    public TextView txtWrongPass;

    public InputPasswordDialog(Context context, OnInputPassword onClick) {
        super(context);
        this.context = context;
        this.onClickFunc = onClick;
        // Only outside touches are blocked; the back key can still cancel, because Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        // requestFeature must run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_input_password);
        TextView btn_dialog_ok = findViewById(R.id.btn_dialog_ok);
        txtWrongPass = findViewById(R.id.txtWrongPass);
        TextView btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        ImageView imgLock = findViewById(R.id.imgLock);
        edtPass = findViewById(R.id.edtPass);
        layoutRoot = findViewById(R.id.layoutRoot);

        ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
        // The box takes 85% of the display width, truncated to an int. For example, a 1080 px
        // display gives (int) 918.0 = 918 px.
        params.width = (int) (MediaSessionCompat.getDisplayInfo().widthPixels * 0.85);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // resize bounds
        AppUtils.resizeView(imgLock, 80);



        // All three views share this dialog as their listener, and OnCustomClick tells them apart
        // by view id. imgLock has no case there, so tapping it does nothing.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_dialog_ok, this);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_dialog_cancel, this);


        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(imgLock, this);

        edtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leaves the error state only when text is actually present. This matters because
                // incorrectPassword's setText("") also fires this callback with length 0.
                if(!isCorrectPass) {
                    if (s.length() > 0) {
                        isCorrectPass = true;
                        txtWrongPass.setVisibility(View.GONE);
                        MediaSessionCompat.setBackgroundDrawable(edtPass, MediaSessionCompat.getDrawable(context, R.drawable.custom_background_input_password));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * incorrect password
     */
    public void incorrectPassword() {
        // Starting the transition before the changes makes the error text and background swap
        // animate.
        TransitionManager.beginDelayedTransition(layoutRoot);
        // This flag is set before the field is cleared. The watcher call caused by setText("")
        // then sees length 0 and keeps the error state.
        isCorrectPass = false;
        edtPass.setText("");
        txtWrongPass.setVisibility(View.VISIBLE);
        MediaSessionCompat.setBackgroundDrawable(edtPass, MediaSessionCompat.getDrawable(context, R.drawable.custom_bg_wrong_pass));
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.btn_dialog_ok:
                if (onClickFunc != null) {
                    // An OK press with an empty field goes straight to the wrong-password state
                    // without trying a load.
                    if(!edtPass.getText().toString().isEmpty()) {
                        // onClickFunc must be a ViewPdfPasswordListener here, or this cast throws.
                        // The dialog closes once the file loads.
                        ViewPdfPasswordListener listener = (ViewPdfPasswordListener) onClickFunc;
                        ViewPdfActivity activity = listener.activity;
                        // Reloads the activity's mUri with the typed password, and fits pages to
                        // the view width.
                        activity.pdfView.fromUri(activity.mUri)
                                .password(edtPass.getText().toString())
                                .onError(new ViewPdfPasswordErrorListener(listener))
                                .onLoad(new ViewPdfLoadCompleteListener(listener))
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .load();
                    }
                    else {
                        incorrectPassword();
                    }
                }
                break;
            case R.id.btn_dialog_cancel:
                // The context must be an Activity, or this cast throws. The dismiss is skipped
                // while that activity is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    dismiss();
                }

                // finishView runs even when the dismiss above was skipped.
                if (onClickFunc != null) {
                    ((ViewPdfPasswordListener) onClickFunc).activity.finishView();
                }
                break;
        }
    }
}
