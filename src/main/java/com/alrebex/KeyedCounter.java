/*
 * Base for counters whose values live in static concurrent maps keyed by name, so every instance
 * with the same key shares one value.
 */
package com.alrebex;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支持异步的计数器
 */

public abstract class KeyedCounter {
    // cache
    public static final Map<String, Integer> valueCache = new ConcurrentHashMap<>();
    public static final Map<String, Integer> initialCache = new ConcurrentHashMap<>();

    public final String key;

    public KeyedCounter(String key) {
        this.key = key;

        // Only a non-empty key not yet present is seeded with 0, so a new instance never resets an
        // existing count.
        if (!TextUtils.isEmpty(key) && !valueCache.containsKey(key)) {
            valueCache.put(key, 0);
        }

        if (!TextUtils.isEmpty(key) && !initialCache.containsKey(key)) {
            initialCache.put(key, 0);
        }


    }

    public void setValue(int value) {
        valueCache.put(key, value);
    }

    public int getValue() {
        if (TextUtils.isEmpty(key)) {
            // An empty or null key gets 2 without touching the maps.
            return 2;
        }else {
            return valueCache.get(key);
        }
    }


}
