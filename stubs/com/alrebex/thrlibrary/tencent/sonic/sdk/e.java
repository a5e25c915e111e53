// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** The session database; f tells that the service is unavailable, which it always is here. */
public class e {
    public static final AtomicBoolean f = new AtomicBoolean(true);
    public static final e INSTANCE = new e();

    public static e e() {
        return INSTANCE;
    }
}
