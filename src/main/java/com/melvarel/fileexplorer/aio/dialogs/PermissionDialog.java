/*
 * Shows a dialog with a transparent background and one button that requests read and write
 * external storage permission for the hosting activity, then closes. The constructor casts its
 * context to Activity, so it must be built with one. The user's answer reaches that activity under
 * the request code REQUEST_STORAGE.
 */
package com.melvarel.fileexplorer.aio.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;

import java.util.Objects;

public class PermissionDialog extends Dialog implements OnCustomClickListener {
    /**
     * The activity matches this request code to recognise the storage request's result.
     */
    public static final int REQUEST_STORAGE = 1;
    //================================================================================================
    public RelativeLayout rlAllowPermission;
    public Activity activity;
    //================================================================================================

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.ThemeDialog);
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_permission);
        // Neither the back key nor an outside touch closes the dialog; only the button does.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);


        rlAllowPermission = findViewById(R.id.rl_allow_permission);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlAllowPermission, this);


    }

    @Override
    public void OnCustomClick(View v, MotionEvent e) {
        switch (v.getId()) {
            case R.id.rl_allow_permission:
                // The activity gets the answer in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                // requestPermissions returns without waiting, so the dialog closes before the user
                // answers the system prompt.
                dismiss();
                break;
        }
    }
}
