package com.privoza.networklibs.core.network;

/**
 * Why a call failed: the HTTP code (0 when no answer came) and a message.
 */
public class NetworkError {
    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
