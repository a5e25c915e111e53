/*
 * Builds GET requests against the app's server and runs them off the main thread. Service turns
 * arguments into a URL plus the generic answer Type. Call performs the request with
 * HttpURLConnection, parses the JSON with Gson and posts onSuccess or onFailed to the main looper.
 * One RestClient is shared through getInstance.
 */
package com.privoza.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvarel.fileexplorer.aio.BuildConfig;
import com.privoza.networklibs.core.model.AppUpdate;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the app's server. The address is the system property "update.endpoint" when it is
 * set (runs and tests point it at this machine), else BuildConfig.URL_ENDPOINT.
 */
public class RestClient {
    public static final String ENDPOINT_PROPERTY = "update.endpoint";
    /**
     * Created lazily; the synchronized getInstance keeps two threads from creating two instances.
     */
    private static RestClient instance;

    public final Service service = new Service();

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public static String getEndpoint() {
        return System.getProperty(ENDPOINT_PROPERTY, BuildConfig.URL_ENDPOINT);
    }

    public static class Service {
        /** GET app/check-update?package=..&lang=.. answers NetResponse{data: AppUpdate}. */
        public Call<NetResponse<AppUpdate>> getCheckUpdate(String packageName, String lang) {
            String url;
            try {
                // Both values are URL-encoded, so "com.a b" becomes "com.a+b". encode declares
                // UnsupportedEncodingException, an IOException, which UTF-8 never triggers.
                url = getEndpoint() + "app/check-update?package=" + URLEncoder.encode(packageName, "UTF-8")
                        + "&lang=" + URLEncoder.encode(lang, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to
            // build a NetResponse holding an AppUpdate.
            return new Call<>(url, new TypeToken<NetResponse<AppUpdate>>() {
            }.getType());
        }
    }

    /**
     * One GET whose JSON answer is read into T on a background thread; the callback runs on the
     * main thread.
     */
    public static class Call<T> {
        private final String url;
        private final Type type;

        Call(String url, Type type) {
            this.url = url;
            this.type = type;
        }

        public void enqueue(final NetworkCallback<T> callback) {
            // Bound to the main looper rather than the caller's thread, so enqueue may be called
            // from any thread and the callbacks still run on the main thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    T body = null;
                    NetworkError error = null;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        int code = connection.getResponseCode();
                        // Only 200 counts as success; any other code, including other 2xx codes,
                        // becomes a NetworkError with that code. An empty 200 body makes Gson
                        // return null, which still reaches onSuccess.
                        if (code == HttpURLConnection.HTTP_OK) {
                            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                                body = new Gson().fromJson(reader, type);
                            }
                        } else {
                            error = new NetworkError(code, connection.getResponseMessage());
                        }
                    } catch (IOException | JsonParseException e) {
                        // Connection failures, timeouts after 10 seconds and malformed JSON all
                        // report code 0.
                        error = new NetworkError(0, String.valueOf(e.getMessage()));
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    // Copied into final locals because the posted Runnable can capture only
                    // effectively final values; whether error is null decides which callback runs.
                    final T result = body;
                    final NetworkError failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure == null) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailed(failure);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
