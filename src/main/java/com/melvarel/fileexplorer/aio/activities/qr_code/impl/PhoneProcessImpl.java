/*
 * Turns a scanned phone code into a result that shows the number and whose action opens the
 * dialer; nothing is dialed.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * "tel:number" opens the dialer with the number.
 */
public class PhoneProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(Context context, String qr) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(qr));
        // The shown number drops the first four characters, e.g. "tel:12345" shows "12345"; the
        // dialer gets the whole string.
        return new QRResult(context.getString(R.string.qr_title_phone), qr.substring("tel:".length()),
                context.getString(R.string.qr_button_call), R.drawable.ic_qr_phone, null,
                ProcessUtils.open(context, intent));
    }
}
