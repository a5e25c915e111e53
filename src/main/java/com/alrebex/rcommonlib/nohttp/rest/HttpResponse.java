package com.alrebex.rcommonlib.nohttp.rest;

/**
 * What a request gave: the body (null when none), the HTTP code (0 when no answer came) and, on a
 * failed request, its exception.
 */
public class HttpResponse<T> {
    public final String url;
    public final int responseCode;
    public final T result;
    public final Exception exception;

    public HttpResponse(String url, int responseCode, T result, Exception exception) {
        this.url = url;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "HttpResponse{url='" + url + "', code=" + responseCode + ", body=" + result + '}';
    }
}
