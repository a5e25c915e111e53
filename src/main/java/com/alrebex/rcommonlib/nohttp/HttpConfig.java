package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

/**
 * Settings of the HTTP client. The server address is the system property "rsdk.endpoint"
 * (scheme, host and port, e.g. "http://127.0.0.1:8080"; read at each request, this machine when
 * unset): it takes the place of the scheme and host of every request URL.
 */
public class HttpConfig {
    public static final String ENDPOINT_PROPERTY = "rsdk.endpoint";

    public final int connectTimeout;
    public final int readTimeout;

    public static String getEndpoint() {
        return System.getProperty(ENDPOINT_PROPERTY, "http://127.0.0.1");
    }

    public HttpConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static class Builder {
        public final Context context;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
