/*
 * Hands out one shared store for place timestamps and one for unit URLs, each built lazily on
 * first request.
 */
package com.alrebex.cache;

import com.alrebex.cache.place.PlaceCache;
import com.alrebex.cache.url.UrlCache;

public class CacheManager {

    /**
     * volatile so a store published inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public static volatile CacheStore<String, Long> placeCache;
    public static volatile CacheStore<String, String> urlCache;

    public static CacheStore<String, Long> getPlaceCache() {
        // The unlocked check skips the lock once the store exists; the second check, inside the
        // lock, stops two racing threads from each building one.
        if (placeCache == null) {
            synchronized (CacheManager.class) {
                if (placeCache == null) {
                    placeCache = new PlaceCache();
                }
            }
        }
        return placeCache;
    }

    public static CacheStore<String, String> getUrlCache() {
        if (urlCache == null) {
            synchronized (CacheManager.class) {
                if (urlCache == null) {
                    urlCache = new UrlCache();
                }
            }
        }
        return urlCache;
    }
}
