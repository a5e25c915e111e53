package com.melvarel.fileexplorer.aio.activities.qr_code.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.melvarel.fileexplorer.aio.R;

import java.util.Locale;

/**
 * Shared by the processors: the open action and the "KEY:value;" fields of MATMSG and WIFI codes.
 */
public class ProcessUtils {

    /**
     * An action that starts the intent, or tells that no app takes it.
     */
    public static Runnable open(final Context context, final Intent intent) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MediaSessionCompat.show(context.getString(R.string.qr_no_application));
                }
            }
        };
    }

    /**
     * The value of one field, e.g. field("WIFI:S:Home;P:a\;b;;", "P:") is "a;b". The fields follow
     * the kind prefix, end at an unescaped ';', and a backslash escapes the next character. An
     * absent field is "".
     */
    public static String field(String text, String key) {
        String body = text.substring(text.indexOf(':') + 1);
        StringBuilder token = new StringBuilder();
        for (int i = 0; i <= body.length(); i++) {
            char c = i < body.length() ? body.charAt(i) : ';';
            if (c == '\\' && i + 1 < body.length()) {
                token.append(body.charAt(++i));
            } else if (c != ';') {
                token.append(c);
            } else if (token.toString().toUpperCase(Locale.US).startsWith(key)) {
                return token.substring(key.length());
            } else {
                token.setLength(0);
            }
        }
        return "";
    }
}
