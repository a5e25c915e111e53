/*
 * Stores unit URLs as strings in the private preference file "rsdk_url_cache" under the key as
 * given. put and putPrefixed make the same write, and an entry counts as expired when no non-empty
 * URL can be read for it.
 */
package com.alrebex.cache.url;

import android.content.Context;
import android.text.TextUtils;

import com.alrebex.ContextHolder;
import com.alrebex.cache.CacheStore;
import com.alrebex.tools.PrefsHelper;

public class UrlCache implements CacheStore<String, String> {
    @Override
    public void put(String key, String value) {
        // Writing goes through PrefsHelper, while the reads below use SharedPreferences directly.
        PrefsHelper.putString(ContextHolder.InstanceHolder.INSTANCE.getContext(), "rsdk_url_cache", key, value);
    }

    @Override
    public boolean isExpired(String key) {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        String url = "";
        if (context == null) {
            url = null;
        } else {
            try {
                url = context.getSharedPreferences("rsdk_url_cache", Context.MODE_PRIVATE).getString(key, "");
            } catch (Exception | Error ignored) {
            }
        }
        // TextUtils.isEmpty is true for both null and an empty string, so a missing context, a
        // missing key or a failed read all count as expired.
        return TextUtils.isEmpty(url);
    }

    @Override
    public String get(String key) {
        Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
        String url = "";
        if (context == null) {
            url = null;
        } else {
            try {
                url = context.getSharedPreferences("rsdk_url_cache", Context.MODE_PRIVATE).getString(key, "");
            } catch (Exception | Error ignored) {
            }
        }
        // null when no context is held, an empty string when the key is missing or the read
        // failed, otherwise the stored URL.
        return url;
    }

    @Override
    public void putPrefixed(String key, String value) {
        // No "rpc_" prefix is added here, unlike in the place cache.
        PrefsHelper.putString(ContextHolder.InstanceHolder.INSTANCE.getContext(), "rsdk_url_cache", key, value);
    }
}
