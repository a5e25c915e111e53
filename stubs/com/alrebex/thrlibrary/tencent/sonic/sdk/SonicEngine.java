// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

/** The engine: one instance, made by a(runtime, config). */
public class SonicEngine {
    public static volatile SonicEngine g;
    public final k a;
    public final c b;

    private SonicEngine(k runtime, c config) {
        this.a = runtime;
        this.b = config;
    }

    public static synchronized SonicEngine a(k runtime, c config) {
        if (g == null) {
            g = new SonicEngine(runtime, config);
        }
        return g;
    }

    public static synchronized SonicEngine c() {
        if (g == null) {
            throw new IllegalStateException("SonicEngine a(k, c) must be called first");
        }
        return g;
    }

    /** The session id of a url: the url itself, with no account part. */
    public static String a(String url, boolean accountRelated) {
        return url;
    }

    /** A preloaded session of this id: none are kept. */
    public SonicSession a(p config, String sessionId, boolean pick) {
        return null;
    }

    /** Whether a new session may be made: not while the service is unavailable. */
    public boolean a(String sessionId) {
        return !e.f.get();
    }

    public SonicSession a(String sessionId, String url, p config) {
        return a(sessionId) ? new SonicSession(sessionId, url) : null;
    }
}
