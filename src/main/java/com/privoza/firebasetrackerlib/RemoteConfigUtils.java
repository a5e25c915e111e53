package com.privoza.firebasetrackerlib;

/**
 * Remote-config cache expiry in seconds, set by FirebaseUtils.getRemoteConfig.
 */
public class RemoteConfigUtils {
    public static long DEFAULT_CACHING_EXPIRED = 3600;
}
