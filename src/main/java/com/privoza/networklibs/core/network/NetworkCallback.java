package com.privoza.networklibs.core.network;

/**
 * The outcome of an enqueued call, delivered on the main thread.
 */
public abstract class NetworkCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);
}
