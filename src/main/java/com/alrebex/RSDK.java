/*
 * Static entry point of the SDK. init stores the app id, key and listener in static fields, runs
 * initialize, then submits InitTask, whose InitCallback sets initState to 1 or 2; until then it
 * stays 0. initialize builds the HTTP engine configuration at most once per process. Then, on a
 * pool thread, it registers the network callback, prepares the event log files, uploads old logs
 * when enough time has passed, and reports event 100001. Every path needs ContextHolder to hold
 * the application context already, which RSDKInitializer.onCreate provides.
 */
package com.alrebex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.alrebex.rcommonlib.HttpHelper;
import com.alrebex.rcommonlib.nohttp.HttpConfig;
import com.alrebex.rcommonlib.nohttp.HttpEngine;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.NetworkChangeCallback;
import com.alrebex.tools.NetworkTypeDetector;
import com.alrebex.tools.ThreadPoolHelper;
import com.alrebex.tools.eventagent.EventAgent;
import com.alrebex.tools.eventagent.LogUploadTask;
import com.alrebex.utils.UtilsHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RSDK {
    static final int SDK_INIT_SUCCESS = 1;
    static final int SDK_INIT_FAILURE = 2;
    public static volatile String appId;
    public static volatile String appKey;


    /**
     * Read by isInitialized and written by InitCallback; volatile makes those writes visible to
     * other threads.
     */
    public volatile static int initState;

    /**
     * Read on every init outcome; when it is null the callback is simply skipped.
     */
    public static volatile RSDKListener listener;

    public static class SingletonHolder {
        public static final RSDK INSTANCE = new RSDK();
    }

    private RSDK() {
    }

    /**
     * Starts the SDK: keeps the app's id, key and listener, sets up the client and event log,
     * then requests the init and the app settings on a pool thread (InitTask).
     */
    public static void init(String appId, String appKey, RSDKListener listener) {
        RSDK.appId = appId;
        RSDK.appKey = appKey;
        RSDK.listener = listener;
        RSDK sdk = SingletonHolder.INSTANCE;
        sdk.initialize();
        ThreadPoolHelper.execute(new InitTask(sdk));
    }
    public final void initialize() {
        // Locking on HttpHelper.class turns the check and the set of HttpHelper.initialized into
        // one step, so concurrent init calls build the HttpConfig only once.
        synchronized (HttpHelper.class) {
            if (!HttpHelper.initialized) {
                // Throws from ContextHolder.getContext if RSDKInitializer has not stored the
                // context yet.
                Context context = ContextHolder.InstanceHolder.INSTANCE.getContext();
                HttpConfig.Builder builder = new HttpConfig.Builder(context);
                HttpEngine.config = new HttpConfig(builder);
                HttpHelper.initialized = Boolean.TRUE;
            }
        }
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                ContextHolder holder = ContextHolder.InstanceHolder.INSTANCE;
                Context context = holder.getContext();
                if (NetworkTypeDetector.isCallbackSupported()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Keeps one shared callback instance across calls instead of creating a new
                    // one each time, and registers it only once: a second registration throws.
                    boolean registered = NetworkTypeDetector.networkCallback != null;
                    if (!registered) {
                        NetworkTypeDetector.networkCallback = new NetworkChangeCallback();
                    }
                    // The request matches Wi-Fi or cellular networks.
                    NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
                    requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                    requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                    if (!registered) {
                        connectivityManager.registerNetworkCallback(requestBuilder.build(), NetworkTypeDetector.networkCallback);
                    }
                }
                UtilsHelper.init(holder.getContext(), 0);
                CacheStore.getCommonParams();

                // 事件日志文件的位置
                Context agentContext = EventAgent.context = holder.getContext();
                // Paths resolve to filesDir/log/temp_log_file and filesDir/log/curr_log_file.
                EventAgent.logDir = agentContext.getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator + "log" + File.separator;
                EventAgent.tempLogPath = EventAgent.logDir + "temp_log_file";
                EventAgent.currLogPath = EventAgent.logDir + "curr_log_file";
                // The counter and the temp file are created only when absent, so a repeat
                // initialize keeps the existing log state.
                if (EventAgent.logCount == null) {
                    EventAgent.logCount = new AtomicInteger(0);
                }
                if (EventAgent.tempLogFile == null) {
                    EventAgent.tempLogFile = new File(EventAgent.tempLogPath);
                    // The parent directory is made first because createNewFile fails when it is
                    // missing; an IOException leaves the file uncreated.
                    if (!EventAgent.tempLogFile.getParentFile().exists()) {
                        EventAgent.tempLogFile.getParentFile().mkdirs();
                    }
                    if (!EventAgent.tempLogFile.exists()) {
                        try {
                            EventAgent.tempLogFile.createNewFile();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }

                // 距上次上报至少五分钟才上报
                Long now = System.currentTimeMillis();
                // now is passed as the fallback value. With a stored 1,000,000 and now 1,300,000
                // the gap is exactly 300000 ms, so the upload runs and now becomes the new stored
                // time.
                Long lastReportTime = CacheStore.get(EventAgent.context, EventAgent.prefsName,
                        EventAgent.lastReportTimeKey, now);
                if (now - lastReportTime >= 300000L) {
                    EventAgent.prepareLogUpload();
                    CacheStore.put(EventAgent.context, EventAgent.prefsName, EventAgent.lastReportTimeKey,
                            now.longValue());
                    ThreadPoolHelper.execute(new LogUploadTask());
                }
                // The start event is reported on every initialize, whether or not an upload ran.
                EventAgent.reportEvent("100001", new JSONObject());
            }
        });
    }

    /**
     * 是否初始化
     *
     * @return boolean
     */

    public synchronized boolean isInitialized() {
        // Only state 1 counts; 0 before any response and 2 after a failure both give false.
        return initState == SDK_INIT_SUCCESS;
    }

    /**
     * SDK初始化接口
     */
    public interface RSDKListener {
        //SDK初始化成功
        void onSDKInitSuccess();

        //SDK初始化失败
        void onSDKInitFailure(RError error);
    }


}
