package com.alrebex.adlibrary;

import android.content.Intent;

/**
 * The page's "sonic" bridge: the session client (null without Sonic) and the intent of the
 * browser, which carries "loadUrlTime".
 */
public class RSSDKJavaScriptInterface {
    public final SonicSessionBinder sessionClient;
    public final Intent intent;

    public RSSDKJavaScriptInterface(SonicSessionBinder sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }
}
