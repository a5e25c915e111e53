/*
 * Receives the response of a URL preload request and hands a successful body to the owning
 * UrlPreloader, which parses it and caches the URLs. Failures and error status codes are only
 * logged.
 */
package com.alrebex.core;

import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;
import com.alrebex.tools.LogUtils;

import org.json.JSONException;

public class PreloadCallback extends AbstractHttpListener<String> {

    /**
     * The preloader whose parseUrlList consumes each successful response body.
     */
    public final UrlPreloader owner;

    public PreloadCallback(UrlPreloader owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestSucceed(int what, HttpResponse<String> response) {
        LogUtils.formatLog(this, "Preload success!", "", null);
        try {
            // Structural errors are logged inside parseUrlList, malformed JSON here.
            owner.parseUrlList(response.get());
        } catch (JSONException e) {
            LogUtils.logError(this, "Preload error!", e.getMessage(), e);
        }
    }

    @Override
    public void onRequestFailed(int what, HttpResponse<String> response) {
        // Expects a failed response to carry an exception, whose message is what gets logged.
        Exception exception = response.getException();
        LogUtils.logError(this, "Preload error!", exception.getMessage(), exception);
    }

    @Override
    public void onCodeError(int what, HttpResponse<String> response) {
        // The whole response is appended to the log text through its toString.
        LogUtils.logError(this, "Preload error!", "Error code: " + response.getResponseCode() + ", Error msg: " + response, null);
    }
}
