/*
 * Sends HTTP requests with HttpURLConnection. execute runs perform on a pool thread and posts the
 * result to ThreadPoolHelper.mainHandler, where it goes to one of the listener's three methods.
 * perform sends every request to the endpoint from HttpConfig, keeping only the path and query of
 * the request URL, and uses the timeouts in HttpEngine.config. It returns a response in every case
 * instead of throwing.
 */
package com.alrebex.rcommonlib.nohttp;

import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpRequest;
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;
import com.alrebex.tools.ThreadPoolHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs requests on HttpURLConnection on a pool thread and calls the listener on the main thread.
 */
public class HttpExecutor {

    /**
     * The holder class is initialized on the first getInstance call, which gives one lazily
     * created instance without locking.
     */
    public static class SingletonHolder {
        public static final HttpExecutor INSTANCE = new HttpExecutor();
    }

    public static HttpExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void execute(final int what, final HttpRequest request, final AbstractHttpListener<String> listener) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponse<String> response = perform(request);
                ThreadPoolHelper.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception comes first, then codes 200 to 299 count as success (for
                        // example, 204/100 = 2), and any other code, such as 301 or 404, goes to
                        // onCodeError.
                        if (response.getException() != null) {
                            listener.onRequestFailed(what, response);
                        } else if (response.getResponseCode() / 100 == 2) {
                            listener.onRequestSucceed(what, response);
                        } else {
                            listener.onCodeError(what, response);
                        }
                    }
                });
            }
        });
    }

    public HttpResponse<String> perform(HttpRequest request) {
        // HttpEngine.config must be set beforehand; otherwise reading its timeouts throws
        // NullPointerException, which the catch turns into a failed response.
        HttpConfig config = HttpEngine.config;
        String url = request.url;
        int code = 0;
        try {
            // Example: a request URL whose path and query are /api/list?a=1 becomes the endpoint
            // followed by /api/list?a=1.
            url = HttpConfig.getEndpoint() + new URL(url).getFile();
            String params = request.encodeParams();
            boolean get = request.method == HttpMethod.GET;
            if (get && params.length() > 0) {
                // GET params join an existing query with & and otherwise start one with ?; for
                // example, b=2 on the URL above gives /api/list?a=1&b=2.
                url += (url.contains("?") ? "&" : "?") + params;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setRequestMethod(request.method.name());
            // Other methods send the params as a form-encoded UTF-8 body.
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            code = connection.getResponseCode();
            // Codes of 400 and up carry their body in the error stream, which may be null and then
            // leaves the body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            return new HttpResponse<>(url, code, body.toString("UTF-8"), null);
        } catch (IOException | RuntimeException e) {
            // code stays 0 when the failure came before any answer, and url holds however far the
            // rewrite got.
            return new HttpResponse<>(url, code, null, e);
        }
    }
}
