/*
 * Loads an interactive icon ad unit, either from cached place and URL data or by fetching a
 * settings document over HTTP, and tracks progress as an integer state. The state works with
 * KeyedCounter's setValue and getValue on the synchronous paths, while the HTTP callbacks write
 * KeyedCounter.valueCache under key directly. A value of 3 marks a request in flight, 1 marks
 * success and 2 marks failure. isReady accepts only state 1 together with unexpired place and URL
 * caches. Each outcome is reported to the optional listener and to EventAgent, with the shared
 * extras map as the payload.
 */
package com.alrebex.riconInteractivead;

import android.text.TextUtils;

import com.alrebex.KeyedCounter;
import com.alrebex.RError;
import com.alrebex.RSDK;
import com.alrebex.cache.CacheManager;
import com.alrebex.core.UrlPreloader;
import com.alrebex.rcommonlib.HttpHelper;
import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.LogUtils;
import com.alrebex.tools.eventagent.EventAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RIconInteractiveAd extends KeyedCounter {

    /**
     * This is the payload for every EventAgent report from this ad. unit_id is put in once, in the
     * constructor, and "msg" is present only while reportEvent runs.
     */
    public final Map<String, Object> extras = new HashMap<>();
    public volatile String unitId;


    public interface RIconInteractiveAdListener {

        /**
         * 广告加载成功回调
         */
        void onLoadSuccess();

        /**
         * 广告加载失败回调
         */
        void onLoadFailed(RError error);

        /**
         * 广告展示成功回调
         */
        void onShowSuccess();

        /**
         * 广告展示失败回调
         */
        void onShowFailed(RError error);

        /**
         * 广告关闭回调
         */
        void onClose();

        /**
         * 广告点击回调
         */
        void onClickAd();

        /**
         * 互动展示成功回调
         */
        void onInteractiveShowSuccess();

        /**
         * 点击互动回调
         */
        void onClickInteractive();

        /**
         * 互动展示失败回调
         */
        void onInteractiveShowFailed(RError error);
    }


    public volatile RIconInteractiveAdListener listener;


    /**
     * Since unit_id is stored in extras here, every report carries it, including those sent from
     * the HTTP callbacks.
     */
    public RIconInteractiveAd(String unitId) {
        super(unitId);
        this.unitId = unitId;
        extras.put("unit_id", unitId);
    }


    /**
     * The message rides along under "msg" for this single report and is then removed, so later
     * reports do not inherit it. A null or empty message leaves extras untouched.
     */
    public final void reportEvent(String eventId, String message, boolean outputLog) {
        if (!TextUtils.isEmpty(message)) {
            extras.put("msg", message);
        }
        EventAgent.report(eventId, extras, outputLog);
        if (!TextUtils.isEmpty(message)) {
            extras.remove("msg");
        }
    }

    /**
     * 广告是否准备好
     */
    public synchronized boolean isReady() {
        // All three conditions must hold. For example, with state 1 and an unexpired place cache
        // but an expired URL cache, the result is false.
        boolean isReady = (!CacheManager.getPlaceCache().isExpired(unitId)
                && (getValue() == 1
                && !CacheManager.getUrlCache().isExpired(unitId)));

        reportEvent("110000", "RIconInteractive ad ready status: " + isReady, true);

        return isReady;
    }

    public void request() {
        // The checks run in this order: SDK initialised, no request in flight, unit id not empty.
        // The first check that fails ends the call.
        EventAgent.report("100004", extras, true);
        if (!RSDK.SingletonHolder.INSTANCE.isInitialized()) {
            setValue(2);
            RError error = new RError("正在请求中", "ad_error_ad_not_init", "未初始化");
            LogUtils.logError(this, "初始化错误", "未初始化，请先调用RSDK.init()方法初始化SDK", error);
            if (this.listener != null) {
                this.listener.onLoadFailed(error);
            }
            reportEvent("100006", error.getMessage(), true);
            return;
        }

        // A repeat request leaves the state at 3, so the outcome of the request already running is
        // not overwritten.
        if (getValue() == 3) {
            RError error = new RError("正在请求中", "ad_error_ad_in_requestprogress", "正在请求中");
            LogUtils.logError(this, "重复请求", "重复请求了，请求过快", error);
            if (this.listener != null) {
                this.listener.onLoadFailed(error);
            }
            reportEvent("100006", error.getMessage(), true);
            return;
        }

        if (TextUtils.isEmpty(this.unitId)) {
            setValue(2);
            RError error = new RError("广告位为空", "code_param_error", "广告位为空");
            LogUtils.logError(this, "广告位为空", "mPlaceid:" + unitId, error);
            if (this.listener != null) {
                this.listener.onLoadFailed(error);
            }
            reportEvent("100006", error.getMessage(), true);
            return;
        }

        // A missing listener is only logged. The request still proceeds, and every later listener
        // call is null-checked.
        if (this.listener == null) {
            LogUtils.formatLog(this, "RIconInteractiveAdListener 为空", "确定不设置一个？", null);
        }


        // A network fetch happens when either cache has expired for this unit. Otherwise the
        // cached branch reports success at once.
        if (CacheManager.getPlaceCache().isExpired(this.unitId) ||
                CacheManager.getUrlCache().isExpired(this.unitId)) {
            setValue(3);

            String url = "https://setting.example/sdk_app";
            // The field is copied into a local once, so the emptiness check and the put below use
            // the same value.
            String unitId = this.unitId;
            Map<String, Object> map = CacheStore.getBaseParams();

            if(!TextUtils.isEmpty(unitId)) {
                map.put("unit_id", unitId);
            }
            HttpHelper.get(url, map, new AbstractHttpListener<String>() {

                @Override
                public void onCodeError(int what, HttpResponse<String> response) {
                    // This also runs when a successful response fails to parse, which replaces the
                    // 1 stored earlier with 2.
                    KeyedCounter.valueCache.put(key, 2);
                    LogUtils.logError(this, "响应失败!", "看看错误码-httpcode: [" + response.getResponseCode() + "] --> ：\n " +
                            response, null);

                    RError e = new RError("广告请求失败", "ad_error_ad_in_server_request", "广告请求失败");
                    if (listener != null) {
                        listener.onLoadFailed(e);
                    }
                    reportEvent("100006", e.getMessage(), true);
                }


                @Override
                public void onRequestFailed(int what, HttpResponse<String> response) {
                    Exception exception = response.getException();
                    KeyedCounter.valueCache.put(key, 2);

                    RError error = new RError("广告请求失败", "ad_error_ad_in_http_request",
                            "广告请求失败");
                    LogUtils.logError(this, "请求失败!", "看看网络原因还是服务器原因？请求:[https://setting.example/sdk_app]"
                            + response + " \n ---> " + exception.getMessage(), exception);
                    if (listener != null) {
                        listener.onLoadFailed(error);
                    }
                    reportEvent("100006", error.getMessage(), true);
                }


                @Override
                public void onRequestSucceed(int what, HttpResponse<String> response) {
                    // Success is stored before parsing. A body that is not JSON, or has no URL list,
                    // ends as a server error instead.
                    KeyedCounter.valueCache.put(key, 1);
                    String content = response.get();
                    try {
                        // If parseUrlList returns false or throws JSONException, the response is
                        // routed to onCodeError, so the listener sees onLoadFailed rather than
                        // success.
                        if (!new UrlPreloader().parseUrlList(content)) {
                            onCodeError(what, response);
                            return;
                        }
                    } catch (JSONException e) {
                        onCodeError(what, response);
                        return;
                    }

                    // The place cache is stamped with the current time only after a successful
                    // parse. isReady and request later consult this entry through isExpired.
                    CacheManager.getPlaceCache().putPrefixed(RIconInteractiveAd.this.unitId, System.currentTimeMillis());

                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                    // The success report is sent without a "msg" entry, unlike the cached branch
                    // below.
                    EventAgent.report("100005", extras, true);
                }
            });
        } else {
            // The cached path needs no network and moves straight to state 1, so a later isReady
            // can pass.
            setValue(1);
            if (listener != null) {
                listener.onLoadSuccess();
            }
            reportEvent("100005", "RIonInteractiveAd cache return success", true);
        }
    }
}
