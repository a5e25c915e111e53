// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.util.List;
import java.util.Map;

/** A session's connection to its page. */
public abstract class q {
    public final SonicSession session;
    public final Intent intent;
    public BufferedInputStream c;

    public q(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    public abstract int getResponseCode();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    public abstract String b();

    public abstract int a();

    public abstract BufferedInputStream c();

    public abstract void disconnect();
}
