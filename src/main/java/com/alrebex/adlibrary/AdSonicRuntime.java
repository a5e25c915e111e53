/*
 * Implements the runtime base class k on top of the platform WebView stack, and
 * AdRegistry.initSonic passes an instance to SonicEngine.a. Cookies are read and written through
 * the process-wide CookieManager. Tasks run on new threads, and log levels are routed to LogUtils.
 * Streams are wrapped as WebResourceResponse objects.
 */
package com.alrebex.adlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.alrebex.thrlibrary.tencent.sonic.sdk.k;
import com.alrebex.tools.LogUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class AdSonicRuntime extends k {
    public AdSonicRuntime(Context context) {
        super(context);
    }

    @Override
    public String a(String url) {
        // Returns the cookie string the platform CookieManager holds for this url.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void b(Runnable runnable, long delayMillis){
        // Each call starts a fresh thread named Rsdk-SonicThread for the runnable.
        new Thread(runnable, "Rsdk-SonicThread").start();
    }

    @Override
    public void a(String tag, int level, String message) {
        // Only INFO and ERROR produce output. DEBUG, WARN and any other level are dropped.
        switch (level){
            case android.util.Log.DEBUG:
                break;
            case android.util.Log.INFO:
                LogUtils.formatLog(this,message,"level:"+level+" tag:"+tag,null);
                break;
            case android.util.Log.WARN:
                break;
            case android.util.Log.ERROR:
                LogUtils.logError(this,message,"level:"+level+" tag:"+tag,null);
                break;
        }
    }

    @Override
    public Object a(String mimeType, String encoding,InputStream data, Map<String, String> responseHeaders) {
        WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // The header map is attached as given, alongside the mime type and encoding.
        webResourceResponse.setResponseHeaders(responseHeaders);
        return webResourceResponse;
    }

    @Override
    public boolean a(String url, List<String> cookies) {

        // For an empty url or a null or empty list it returns false without touching
        // CookieManager.
        if (TextUtils.isEmpty(url) || null == cookies || cookies.size() <= 0) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Each entry is set separately, so ["a=1", "b=2"] makes two setCookie calls for the same
        // url.
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        // True only reports that every cookie was handed to setCookie.
        return true;
    }
}
