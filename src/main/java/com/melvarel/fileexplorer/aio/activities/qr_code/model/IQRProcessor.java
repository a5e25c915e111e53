/*
 * Turns scanned QR text into a QRResult, using an Android Context.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.model;

import android.content.Context;

public interface IQRProcessor {

    QRResult processQRCode(Context context, String qr);
}
