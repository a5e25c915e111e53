/*
 * Keeps long values in the private preference file "rsdk_place_cache" through the held application
 * context. put writes under the raw key, while putPrefixed, get and isExpired use the key with
 * "rpc_" in front. isExpired measures the stored millisecond time against a timeout kept under
 * "rpc_strategy".
 */
package com.alrebex.cache.place;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrebex.ContextHolder;
import com.alrebex.tools.PrefsHelper;

public class PlaceCache implements com.alrebex.cache.CacheStore<String, Long> {

    @Override
    public void put(String key, Long value) {
        // Negative values fall back to one day
        if (value < 0) {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms.
            value = 24 * 60 * 60 * 1000L;
        }
        // The write is skipped when no context is held, and any failure while writing is
        // swallowed, so put never reports an error.
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        if (context != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("rsdk_place_cache", Context.MODE_PRIVATE).edit();
                editor.putLong(key, value);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            } catch (Exception | Error ignored) {
            }
        }
    }

    @Override
    public boolean isExpired(String key) {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        boolean isExpired = false;
        long currentTime = System.currentTimeMillis();
        // The timeout is one day when no "rpc_strategy" entry exists.
        long timeout = PrefsHelper.getLongValue(context, "rsdk_place_cache", "rpc_strategy", 24 * 60 * 60 * 1000L);
        long cacheTime = PrefsHelper.getLongValue(context, "rsdk_place_cache", "rpc_" + key, 0);
        // A missing entry reads as 0 and counts as expired. With the default timeout, a time
        // stored 90,000,000 ms ago is past 86,400,000 and expired, while a gap of exactly
        // 86,400,000 is not.
        if (cacheTime == 0 || (currentTime - cacheTime) > timeout) {
            isExpired = true;
        }
        return isExpired;
    }

    @Override
    public Long get(String key) {
        // Returns 0 when no prefixed entry exists.
        return PrefsHelper.getLongValue(ContextHolder.InstanceHolder.INSTANCE.getContext(), "rsdk_place_cache", "rpc_" + key, 0);
    }

    @Override
    public void putPrefixed(String key, Long value) {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        String prefixedKey = "rpc_" + key;
        // A null value fails here with NullPointerException, before anything is written.
        long longValue = value;
        if (context != null) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences("rsdk_place_cache", Context.MODE_PRIVATE).edit();
                editor.putLong(prefixedKey, longValue);
                editor.apply();
            } catch (Exception | Error ignored) {
            }
        }
    }
}
