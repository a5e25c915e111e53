package com.privoza.networklibs.core.network;

/**
 * The server's answer envelope: the payload sits under "data".
 */
public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
