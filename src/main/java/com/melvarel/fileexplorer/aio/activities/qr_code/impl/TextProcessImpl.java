package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;

/**
 * Everything else. Map, store, video and social links (http(s), geo:, market:) are opened by the
 * app that takes them; any other text (contact cards, plain text) is searched on the web.
 */
public class TextProcessImpl implements IQRProcessor {

    @Override
    public QRResult processQRCode(Context context, String qr) {
        String scheme = Uri.parse(qr).getScheme();
        if (scheme != null && scheme.toLowerCase().matches("https?|geo|market")) {
            return new QRResult(context.getString(R.string.qr_title_text), qr,
                    context.getString(R.string.qr_button_open), R.drawable.ic_qr_text, null,
                    ProcessUtils.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(qr))));
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, qr);
        return new QRResult(context.getString(R.string.qr_title_text), qr,
                context.getString(R.string.qr_button_search), R.drawable.ic_qr_text, null,
                ProcessUtils.open(context, intent));
    }
}
