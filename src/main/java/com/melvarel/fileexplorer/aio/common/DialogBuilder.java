/*
 * Builds a Dialog from the fields set through DialogCommonBuilder. With mIndeterminate set it
 * makes a spinner MaterialProgressDialog; otherwise an AlertDialog with a message, two buttons
 * defaulting to OK and Cancel, and an optional title and custom view. showDialog creates, shows
 * and then tints the dialog's buttons.
 */
package com.melvarel.fileexplorer.aio.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.melvarel.fileexplorer.aio.setting.SettingsActivity;
import com.melvarel.fileexplorer.aio.ui.MaterialProgressDialog;

public class DialogBuilder extends DialogCommonBuilder {

    public DialogBuilder(Context context) {
        super(context);
    }

    public Dialog create() {
        Dialog dialog;
        // The progress path uses only the message, the cancelable flag and the accent color;
        // title, button texts, listener and custom view are ignored.
        if (mIndeterminate) {
            MaterialProgressDialog progressDialog = new MaterialProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.mColor = SettingsActivity.getAccentColor();
            progressDialog.setCancelable(mCancelable);
            progressDialog.setMessage(mMessage);
            dialog = progressDialog;
        } else {
            // Empty button texts become the platform OK and Cancel strings and are written back to
            // the fields, so later create calls see the defaults.
            mPositiveButtonText = TextUtils.isEmpty(mPositiveButtonText) ?
                    mContext.getString(android.R.string.ok) : mPositiveButtonText;
            mNegativeButtonText = TextUtils.isEmpty(mNegativeButtonText) ?
                    mContext.getString(android.R.string.cancel) : mNegativeButtonText;
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mMessage).setCancelable(mCancelable)
                    .setPositiveButton(mPositiveButtonText, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener set, either button just dismisses the dialog.
                            if (mOnDialogActionListener != null) {
                                mOnDialogActionListener.onPositiveButtonClicked();
                            }
                        }
                    }).setNegativeButton(mNegativeButtonText, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOnDialogActionListener != null) {
                        mOnDialogActionListener.onNegativeButtonClicked();
                    }
                }
            });
            if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }

            if (mCustomView != null) {
                builder.setView(mCustomView);
            }
            dialog = builder.create();
        }
        return dialog;
    }

    public void showDialog() {
        Dialog dialog = create();
        // Tinting comes after show, because an AlertDialog creates its buttons only when it is
        // shown.
        dialog.show();
        DialogFragment.tintButtons(dialog);
    }
}
