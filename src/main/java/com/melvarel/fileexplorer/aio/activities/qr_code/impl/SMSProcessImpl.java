/*
 * Turns a scanned message or FaceTime code into a result that shows the number or address, and
 * whose action opens the app that takes it.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * "smsto:number:text", "sms:number:text" and "sms:number?body=text" open the messaging app with
 * the number and text; "facetime:" and "facetime-audio:" links are opened as they are.
 */
public class SMSProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(Context context, String qr) {
        // Everything after the first ':', e.g. "12345:Hello" for "smsto:12345:Hello".
        String rest = qr.substring(qr.indexOf(':') + 1);
        if (qr.toLowerCase().startsWith("facetime")) {
            return new QRResult(context.getString(R.string.qr_title_sms), rest,
                    context.getString(R.string.qr_button_call), R.drawable.ic_qr_sms, null,
                    ProcessUtils.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(qr))));
        }
        String number = rest;
        String message = "";
        int end = rest.indexOf(':');
        int query = rest.indexOf('?');
        // A ':' wins over a '?': "12345:Hello" gives number "12345" and text "Hello"; with
        // neither, as in "sms:12345", the text stays "".
        if (end >= 0) {
            number = rest.substring(0, end);
            message = rest.substring(end + 1);
        } else if (query >= 0) {
            number = rest.substring(0, query);
            // The query is parsed again so the body is decoded, e.g. "body=Hi%20there" gives "Hi
            // there"; without a body parameter the text is null.
            message = Uri.parse("sms:?" + rest.substring(query + 1)).getQueryParameter("body");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", message);
        return new QRResult(context.getString(R.string.qr_title_sms), number,
                context.getString(R.string.qr_button_sms), R.drawable.ic_qr_sms, null,
                ProcessUtils.open(context, intent));
    }
}
