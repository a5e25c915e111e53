// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk.download;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Download client; a is one download task. */
public class c {
    public static class a {
        public final AtomicBoolean mWasInterceptInvoked = new AtomicBoolean(false);
        public final AtomicInteger mState = new AtomicInteger(0);
        public volatile InputStream mInputStream;
        public volatile Map<String, List<String>> mRspHeaders;
    }
}
