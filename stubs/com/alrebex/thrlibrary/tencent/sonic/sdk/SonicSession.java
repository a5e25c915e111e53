// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

import com.alrebex.thrlibrary.tencent.sonic.sdk.download.SonicDownloadEngine;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** A page session: its id (v), url, client (x) and state; it holds no cached page. */
public class SonicSession {
    public SonicSessionClient x;
    public final String v;
    public String url;
    public final AtomicBoolean j = new AtomicBoolean(false);
    public final AtomicInteger k_2 = new AtomicInteger(0);
    public final SonicDownloadEngine o = new SonicDownloadEngine();
    public boolean destroyed;

    public SonicSession(String id, String url) {
        this.v = id;
        this.url = url;
    }

    /** Marks the session as made ahead of the page for this url. */
    public void i(String url) {
        this.url = url;
    }

    public boolean d(String url) {
        return this.url != null && this.url.equals(url);
    }

    /** The cached main resource of the url: none. */
    public Object g(String url) {
        return null;
    }

    public boolean r() {
        return destroyed;
    }

    /** The charset of a Content-Type header, else UTF-8. */
    public String a(HashMap<String, String> headers) {
        String type = headers == null ? null : headers.get("content-type");
        int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        return at < 0 ? "UTF-8" : type.substring(at + 8).trim();
    }

    /** The client is ready: nothing is pending to hand it. */
    public void t() {
    }
}
