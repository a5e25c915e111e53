/*
 * Applies mColor as the tint of the dialog's indeterminate progress bar when the dialog is first
 * created.
 */
package com.melvarel.fileexplorer.aio.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A progress dialog whose spinner takes the colour mColor (0: the theme's).
 */
public class MaterialProgressDialog extends ProgressDialog {
    /**
     * Read only in onCreate, which runs on the first show, so it must be set before showing; later
     * changes are not applied.
     */
    public int mColor;

    public MaterialProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = findViewById(android.R.id.progress);
        if (mColor != 0 && progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(mColor));
        }
    }
}
