// Stand-in for Tencent VasSonic as the maker repackaged it (com.alrebex.thrlibrary.tencent.sonic.sdk,
// short names), which is not served: only the members the SDK calls. The service reports itself
// unavailable (e.f), so no session is made and RBrowserActivity loads its page in the plain WebView.
package com.alrebex.thrlibrary.tencent.sonic.sdk;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers: logging through the engine's runtime, mime types, header maps. */
public class w {

    public static void a(String tag, int level, String message) {
        SonicEngine engine = SonicEngine.g;
        if (engine != null && a(level)) {
            engine.a.a(tag, level, message);
        }
    }

    /** Levels from android.util.Log.INFO up are logged. */
    public static boolean a(int level) {
        return level >= android.util.Log.INFO;
    }

    public static String c(String url) {
        String type = URLConnection.guessContentTypeFromName(url);
        return type == null ? "text/html" : type;
    }

    /** Lower-case header names, values joined by ", ". */
    public static HashMap<String, String> a(Map<String, List<String>> headers) {
        HashMap<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey().toLowerCase(), android.text.TextUtils.join(", ", entry.getValue()));
                }
            }
        }
        return result;
    }
}
