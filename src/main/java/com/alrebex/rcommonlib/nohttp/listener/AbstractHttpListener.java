package com.alrebex.rcommonlib.nohttp.listener;

import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;

/**
 * Result of a request, called on the main thread: a 2xx answer, another HTTP code, or a request
 * that got no answer (the response then carries the exception).
 */
public abstract class AbstractHttpListener<T> {

    public abstract void onRequestSucceed(int what, HttpResponse<T> response);

    public abstract void onRequestFailed(int what, HttpResponse<T> response);

    public abstract void onCodeError(int what, HttpResponse<T> response);
}
