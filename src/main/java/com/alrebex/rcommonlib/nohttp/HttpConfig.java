package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

/**
 * Settings of the HTTP client. The server address is the system property "rsdk.endpoint"
 * (scheme, host and port, e.g. "http://127.0.0.1:8080"): it takes the place of the scheme and host
 * of every request URL, so that runs and tests reach a server on this machine.
 */
public class HttpConfig {
    public static final String ENDPOINT_PROPERTY = "rsdk.endpoint";

    public final int connectTimeout;
    public final int readTimeout;
    public final String endpoint;

    public HttpConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.endpoint = builder.endpoint;
    }

    public static class Builder {
        public final Context context;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public String endpoint = System.getProperty(ENDPOINT_PROPERTY, "http://127.0.0.1");

        public Builder(Context context) {
            this.context = context;
        }
    }
}
