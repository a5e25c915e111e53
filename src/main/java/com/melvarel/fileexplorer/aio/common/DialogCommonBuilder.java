/*
 * Holds a dialog's settings in public fields for the code that builds the dialog to read. Setting
 * either button stores that button's text and listener. It then installs one
 * OnDialogActionListener that forwards the positive and negative actions to the stored listeners.
 */
package com.melvarel.fileexplorer.aio.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a dialog is built from: texts, flags, a custom view and the button actions.
 */
public class DialogCommonBuilder {
    public final Context mContext;
    public String mTitle;
    public String mMessage;
    /**
     * Dialogs can be cancelled unless this is cleared.
     */
    public boolean mCancelable = true;
    public boolean mIndeterminate;
    public String mPositiveButtonText;
    public String mNegativeButtonText;
    public View mCustomView;
    public OnDialogActionListener mOnDialogActionListener;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    public interface OnDialogActionListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    public DialogCommonBuilder(Context context) {
        mContext = context;
    }

    public DialogCommonBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // textId must be a string resource; it is resolved at once with the constructor's context.
        mPositiveButtonText = mContext.getString(textId);
        mPositiveListener = listener;
        useButtonListeners();
        return this;
    }

    public DialogCommonBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mNegativeButtonText = mContext.getString(textId);
        mNegativeListener = listener;
        useButtonListeners();
        return this;
    }

    /**
     * The buttons' own listeners become the dialog's actions.
     */
    private void useButtonListeners() {
        // The listener reads the two fields when a button is clicked, not when it is made. Setting
        // both buttons in either order therefore reaches both listeners. It also replaces any
        // listener assigned to mOnDialogActionListener earlier.
        mOnDialogActionListener = new OnDialogActionListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (mPositiveListener != null) {
                    // No DialogInterface is at hand here, so the listener gets null for the dialog
                    // and must rely on the button constant alone.
                    mPositiveListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                }
            }

            @Override
            public void onNegativeButtonClicked() {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        };
    }
}
