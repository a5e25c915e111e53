/*
 * Process-wide shared state for web ad sessions. It keeps JS bridge objects and listeners keyed by
 * a per-ad unique id, session ids keyed by unit id, and a fallback Activity. getOrCreateInterface
 * reads the listener only when it creates the bridge, so a listener must be registered under the
 * same id before the first call. RSDKJavaScriptInterface.closebyUser removes the entries again.
 */
package com.alrebex.adlibrary;

import android.app.Activity;
import android.content.Context;

import com.alrebex.thrlibrary.tencent.sonic.sdk.SonicEngine;
import com.alrebex.thrlibrary.tencent.sonic.sdk.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdRegistry {

    /**
     * Bridge objects keyed by unique id; at most one is created per id until closebyUser removes
     * it.
     */
    public static volatile Map<String, RSDKJavaScriptInterface> interfaces = new ConcurrentHashMap<>();
    public static volatile Map<String, WebBrowserListener> listeners = new ConcurrentHashMap<>();
    /**
     * Fallback used by RSDKJavaScriptInterface.onAdSelected when the bridge has no Activity of its
     * own.
     */
    public static volatile Activity activity = null;
    /**
     * Keyed by unit id, not unique id, so bridges that share a unit read and clear the same
     * session.
     */
    public static volatile  Map<String,String> sessionIds =new ConcurrentHashMap<>();

    public static  synchronized void  initSonic(Context context){
        boolean created;
        // The engine's static field is read under the SonicEngine class lock; setup runs only
        // while it is null.
        synchronized (SonicEngine.class) {
            created = SonicEngine.g != null;
        }
        if (!created){
            SonicEngine.a(new AdSonicRuntime(context), new c(null));
        }
    }


    public interface WebBrowserListener {

        void onClickInteractive();

        void onInteractiveShowSuccess();

        void onInteractiveShowFailed(String msg);

        void onAdSelected(String title, String description, String interactionType, int isVideo);

        void onAdSelectShowSuccess(int isVideo);

        void onAdClosed();

        void onH5PageLoadStart();

        void onH5PageLoadFailed(String reason);

        void onH5PageLoadSuccess();

        void onJump2OutSideBrowser(String title, String description, String interactionType, int isVideo);

    }


    /**
     * Synchronized so the contains-then-put runs as one step with respect to closebyUser's removal
     * block. A later call with the same id returns the existing bridge and ignores the new
     * activity and unitId.
     */
    public static synchronized RSDKJavaScriptInterface getOrCreateInterface(Activity activity, String unitId, String uniquelyid) {
        if (!interfaces.containsKey(uniquelyid)) {
            interfaces.put(uniquelyid, new RSDKJavaScriptInterface(activity,unitId, uniquelyid, listeners.get(uniquelyid)));
        }
        return interfaces.get(uniquelyid);
    }
}
