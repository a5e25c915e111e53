/*
 * Turns a scanned web link into a result that shows the link and whose action opens it with the
 * app that takes it.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * http(s) links open in the browser; a link starting with "www." is opened as http.
 */
public class UrlProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(Context context, String qr) {
        String url = qr.toLowerCase().startsWith("www.") ? "http://" + qr : qr;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return new QRResult(context.getString(R.string.qr_title_url), url,
                context.getString(R.string.qr_button_url), R.drawable.ic_qr_url, null,
                ProcessUtils.open(context, intent));
    }
}
