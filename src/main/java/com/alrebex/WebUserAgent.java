package com.alrebex;

/**
 * The WebView's user agent, kept by RBrowserActivity when it sets up its page.
 */
public class WebUserAgent {
    public static volatile String userAgent;
}
