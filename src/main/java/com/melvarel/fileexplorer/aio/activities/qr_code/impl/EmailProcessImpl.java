/*
 * Turns a scanned mail code into a result that shows the recipient address and whose action opens
 * a mail app.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * "mailto:address?subject=..&body=.." goes to the mail app as it is; "MATMSG:TO:..;SUB:..;BODY:..;;"
 * is turned into a mailto with the subject and text.
 */
public class EmailProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(Context context, String qr) {
        String address;
        Intent intent;
        if (qr.toLowerCase().startsWith("mailto:")) {
            address = qr.substring("mailto:".length()).split("\\?")[0];
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(qr));
        } else {
            address = ProcessUtils.field(qr, "TO:");
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
            intent.putExtra(Intent.EXTRA_SUBJECT, ProcessUtils.field(qr, "SUB:"));
            intent.putExtra(Intent.EXTRA_TEXT, ProcessUtils.field(qr, "BODY:"));
        }
        return new QRResult(context.getString(R.string.qr_title_email), address,
                context.getString(R.string.qr_button_email), R.drawable.ic_qr_email, null,
                ProcessUtils.open(context, intent));
    }
}
