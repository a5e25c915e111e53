package com.alrebex.rcommonlib.nohttp;

/**
 * The client's settings, set once by RSDK.initialize.
 */
public class HttpEngine {
    public static volatile HttpConfig config;
}
