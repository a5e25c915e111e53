/*
 * A plain holder for a processed QR code: the button label, the thumbnail drawable resource id, a
 * content view and the Runnable behind the button. All four fields are public and mutable.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.model;

import android.view.View;

public class QRResult {

    public String textButton;
    public int thumbResId;
    public View contentView;
    public Runnable runnable;

    public QRResult(String title, String headerContent, String textButton, int thumbResId, View contentView, Runnable runnable) {

        this.textButton = textButton;
        this.thumbResId = thumbResId;
        this.contentView = contentView;
        this.runnable = runnable;
    }
}
