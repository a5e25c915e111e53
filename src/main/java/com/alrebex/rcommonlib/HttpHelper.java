/*
 * Static entry points that build a GET or POST request with the given parameters and hand it to
 * the shared HTTP executor, together with the listener that should receive the result.
 */
package com.alrebex.rcommonlib;

import com.alrebex.rcommonlib.nohttp.HttpExecutor;
import com.alrebex.rcommonlib.nohttp.HttpMethod;
import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpRequest;

import java.util.Map;

public class HttpHelper {

    /**
     * Must be true before either call. It is volatile so a value set on one thread is seen on
     * others.
     */
    public static volatile Boolean initialized = Boolean.FALSE;

    public static void get(String url, Map<String, Object> params, AbstractHttpListener<String> listener) {
        // Before initialization no request is built, and a NullPointerException reaches the
        // caller.
        if (!initialized) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        HttpRequest request = new HttpRequest(url, HttpMethod.GET);
        request.setParams(params);
        // Every request is sent with 0 as its what code.
        HttpExecutor.getInstance().execute(0, request, listener);
    }

    public static void post(String url, Map<String, Object> params, AbstractHttpListener<String> listener) {
        if (!initialized) {
            throw new NullPointerException("Please init RHttpHelper first");
        }
        HttpRequest request = new HttpRequest(url, HttpMethod.POST);
        request.setParams(params);
        HttpExecutor.getInstance().execute(0, request, listener);
    }
}
