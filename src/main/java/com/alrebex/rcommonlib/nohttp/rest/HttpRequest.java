/*
 * Holds a request's target, method and parameters, and turns the parameters into one URL-encoded
 * string that can serve as a query or as a form body.
 */
package com.alrebex.rcommonlib.nohttp.rest;

import com.alrebex.rcommonlib.nohttp.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: GET sends the parameters in the query, POST as a form body.
 */
public class HttpRequest {
    public final String url;
    public final HttpMethod method;
    /**
     * setParams swaps null for an empty map so that encodeParams can iterate; a non-null map is
     * kept by reference, not copied.
     */
    public Map<String, Object> params = new HashMap<>();

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    /** The parameters as "k=v&k2=v2", URL-encoded; null values are left out. */
    public String encodeParams() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        // HashMap order is unspecified, so the order of the pairs isn't fixed; for example, {q:"a
        // b", n:null} gives "q=a+b", and '&' goes only between pairs that are written.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }
}
