package com.alrebex.adlibrary;

import android.webkit.WebView;

import com.alrebex.thrlibrary.tencent.sonic.sdk.SonicSessionClient;

/**
 * Binds a Sonic session to the browser's WebView.
 */
public class SonicSessionBinder extends SonicSessionClient {
    public WebView webView;
}
