// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** What the app gives the engine: cookies, threads, logging and web responses. */
public abstract class k {
    public final Context context;

    public k(Context context) {
        this.context = context;
    }

    public abstract String a(String url);

    public abstract void b(Runnable runnable, long delayMillis);

    public abstract void a(String tag, int level, String message);

    public abstract Object a(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract boolean a(String url, List<String> cookies);
}
