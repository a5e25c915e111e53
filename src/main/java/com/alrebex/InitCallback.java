/*
 * Handles the response to the SDK init request that InitTask sends. Each outcome writes
 * RSDK.initState, calls the static RSDK.listener when one is set, and reports an event through
 * EventAgent. HTTP error codes and request failures mark failure with event 100003, a JSON reply
 * with status 1 marks success with event 100002, and any other status or an unparsable body marks
 * failure. Only the success path goes further: it caches the call period and starts the app
 * settings request that PreloadCallback handles.
 */
package com.alrebex;

import android.text.TextUtils;

import com.alrebex.cache.CacheManager;
import com.alrebex.core.PreloadCallback;
import com.alrebex.core.UrlPreloader;
import com.alrebex.rcommonlib.HttpHelper;
import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.LogUtils;
import com.alrebex.tools.eventagent.EventAgent;
import com.privoza.RSDKConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InitCallback extends AbstractHttpListener<String> {
    public final RSDK sdk;

    public InitCallback(RSDK sdk) {
        super();
        this.sdk = sdk;
    }


    @Override
    public void onCodeError(int what, HttpResponse<String> httpResponse) {
        // Failure is recorded before the listener runs, so a listener that calls isInitialized
        // already sees false.
        RSDK.initState = RSDK.SDK_INIT_FAILURE;
        RError er=new RError("初始化响应失败" ,"ad_error_init" ,
				"初始化响应失败");


        LogUtils.logError(this, "初始化响应失败!", "看看错误码-httpcode: " + "[" + httpResponse.getResponseCode() + "] --> ：\n " + httpResponse, null);

        if (RSDK.listener != null) {
            RSDK.listener.onSDKInitFailure(er);
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("result", "Http response error, httpCode: " + httpResponse.getResponseCode());
        EventAgent.report("100003", map, true);
    }

    @Override
    public void onRequestFailed(int what, HttpResponse<String> httpResponse) {

        // The exception carried by the failed request feeds both the log line and the reported
        // result text.
        Exception exception = httpResponse.getException();
        RSDK.initState = RSDK.SDK_INIT_FAILURE;

        RError er=new RError("初始化响应失败" ,"ad_error_init" ,
				"初始化响应失败");


        LogUtils.logError(this, "SDK初始化失败!", "看看网络原因还是服务器原因？请求:[https://setting.adserver.example/sdk]"+ httpResponse + " \n ---> " + exception.getMessage(), exception);

        if (RSDK.listener != null) {
            RSDK.listener.onSDKInitFailure(er);
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("result", "Http response error, " + "IOException: " + exception.getMessage());
        EventAgent.report("100003", map, true);
    }


    @Override
    public void onRequestSucceed(int what, HttpResponse<String> httpResponse) {
        String data = httpResponse.get();

        try {
            JSONObject responseJsonObject=new JSONObject(data);
            // A reply without status defaults to 2, so it takes the failure branch like any value
            // other than 1.
            int status = responseJsonObject.optInt("status", 2);

            if (status == 1) {
                //SDK初始化成功
                RSDK.initState = RSDK.SDK_INIT_SUCCESS;
                // The period is data.ct in minutes times 60,000, so ct 5 becomes 300000 ms;
                // without a data object it is -1, and the value is cached under rpc_strategy
                // either way.
                JSONObject innerJsonObject=responseJsonObject.optJSONObject("data");
                // 以分钟下发，换算为毫秒
                long networkCallPeriod = innerJsonObject == null ? -1L : innerJsonObject.optInt("ct", -1) * 60L * 1000L;

                CacheManager.getPlaceCache().put("rpc_strategy", networkCallPeriod);

                LogUtils.formatLog(this, "RSDK init success!","appid:"+RSDK.appId+" or appkey:"+RSDK.appKey , null);
                if (RSDK.listener != null) {
                    RSDK.listener.onSDKInitSuccess();
                }


                HashMap<String, Object> map = new HashMap<>();
                map.put("result", "Success");
                EventAgent.report("100002", map, true);


                // Throws NullPointerException if this callback was built without an RSDK, before
                // the second request is sent.
                Objects.requireNonNull(sdk);
                UrlPreloader preloader = new UrlPreloader();
                // The second request uses the common parameters plus unit_id when
                // RSDKConfig.unitId is non-empty; its response goes to a PreloadCallback wrapping
                // a new UrlPreloader.
                Map<String, Object> params = CacheStore.getCommonParams();
                if (!TextUtils.isEmpty(RSDKConfig.unitId)) {
                    params.put("unit_id", RSDKConfig.unitId);
                }
                HttpHelper.get("https://setting.adserver.example/sdk_app", params, new PreloadCallback(preloader));



            } else {
                //SDK初始化失败
                RSDK.initState = RSDK.SDK_INIT_FAILURE;
                LogUtils.logError(this, "RSDK init failure!",  "Error code: " + responseJsonObject.optInt("status") + " Error msg: " + responseJsonObject.optString("msg") , null);

                if ( RSDK.listener != null) {
                    RError er=new RError("初始化响应失败" ,"ad_error_init" ,
							"初始化响应失败");

                    RSDK.listener.onSDKInitFailure(er);
                }



                HashMap<String, Object> map = new HashMap<>();
                map.put("result", "Server return error, " + "Error code: " + responseJsonObject.optInt("status") + " Error msg: " + responseJsonObject.optString("msg"));
                EventAgent.report("100003", map, true);


            }
        } catch (JSONException e) {

            // Malformed JSON is treated as an init failure, with its own result text in the
            // report.
            RSDK.initState = RSDK.SDK_INIT_FAILURE;
            LogUtils.logError(this, "RSDK init failure! ", "Json parse error: " + e.getMessage(), e);

            if (RSDK.listener != null) {
                RError er=new RError("初始化响应失败" ,"ad_error_init" ,
						"初始化响应失败");


                RSDK.listener.onSDKInitFailure(er);
            }


            HashMap<String, Object> map = new HashMap<>();
            map.put("result", "Json parse error");
            EventAgent.report("100003", map);


        }
    }
}
