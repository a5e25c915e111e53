package com.alrebex.tools.eventagent;

import com.alrebex.rcommonlib.HttpHelper;
import com.alrebex.rcommonlib.nohttp.listener.AbstractHttpListener;
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Sends the current log file to the log server (POST, its lines in "log" beside the device
 * and app parameters) and deletes it once the server took it; on a failure it stays for the
 * next upload.
 */
public class LogUploadTask implements Runnable {
    public static final String LOG_URL = "https://setting.adserver.example/sdk_log";

    @Override
    public void run() {
        final File file = new File(EventAgent.currLogPath);
        final String log;
        try {
            log = file.exists() ? new String(EventAgent.readBytes(file), "UTF-8") : "";
        } catch (IOException e) {
            LogUtils.logError(this, "log not read", file.getPath(), e);
            return;
        }
        if (log.isEmpty()) {
            return;
        }
        Map<String, Object> params = CacheStore.getCommonParams();
        params.put("log", log);
        HttpHelper.post(LOG_URL, params, new AbstractHttpListener<String>() {
            @Override
            public void onRequestSucceed(int what, HttpResponse<String> response) {
                synchronized (EventAgent.class) {
                    file.delete();
                }
            }

            @Override
            public void onRequestFailed(int what, HttpResponse<String> response) {
                LogUtils.logError(this, "log upload failed", String.valueOf(response), response.getException());
            }

            @Override
            public void onCodeError(int what, HttpResponse<String> response) {
                LogUtils.logError(this, "log upload refused", String.valueOf(response), null);
            }
        });
    }
}
