/*
 * Parses the preload response and stores each unit's URL in the shared URL cache, keyed by the
 * unit id written as a decimal string.
 */
package com.alrebex.core;

import android.text.TextUtils;

import com.alrebex.cache.CacheManager;
import com.alrebex.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlPreloader {

    /**
     * Throws JSONException if the response is not a JSON object. It requires status 1 and data.ul
     * as an array of {id, url}; any other shape is logged and dropped, and false is returned.
     */
    public boolean parseUrlList(String response) throws JSONException {
        // Shared headline for every structural failure logged below.
        String errorMsg = "Cache failure!";

        JSONObject jsonObject = new JSONObject(response);
        // optInt gives 0 for a missing or non-numeric status, so those responses are rejected here
        // too.
        if (jsonObject.optInt("status") != 1) {
            int code = jsonObject.optInt("status");
            String msg = jsonObject.optString("msg");
            LogUtils.logError(this, errorMsg, "Error code: " + code + ", Error msg: " + msg, null);
            return false;
        }

        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            LogUtils.logError(this, errorMsg, "Json parse has no data", null);
            return false;
        }

        JSONArray unitUrlList = data.optJSONArray("ul");
        if (unitUrlList == null) {
            LogUtils.logError(this, errorMsg, "Json parse has no unit list", null);
            return false;
        }

        // Entries are handled one by one, so valid units around a bad entry are still cached. A
        // later entry with the same id overwrites the earlier one.
        for (int index = 0; index < unitUrlList.length(); index++) {
            JSONObject object = unitUrlList.optJSONObject(index);
            if (object == null) continue;

            // A missing or non-numeric id becomes 0 and is skipped by the "0" check below, so an
            // entry holding only a url is dropped.
            int id = object.optInt("id", 0);
            String unitId = String.valueOf(id);
            // optString gives an empty string when "url" is absent, and such entries are skipped.
            String url = object.optString("url");
            if (TextUtils.isEmpty(unitId) || "0".equals(unitId) || TextUtils.isEmpty(url))
                continue;

            CacheManager.getUrlCache().put(unitId, url);
        }
        // true even when nothing was cached, for example with an empty "ul" array.
        return true;
    }
}
