package com.alrebex.tools.eventagent;

import android.content.Context;

import com.alrebex.tools.CacheStore;
import com.alrebex.tools.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's event log: each event is one JSON line (id, time, device and app parameters, data)
 * appended to the temp log file that RSDK.initialize sets up; events before that are dropped.
 * prepareLogUpload moves the lines to the current log file, which LogUploadTask sends.
 */
public class EventAgent {
    public static volatile Context context;
    public static volatile String logDir;
    public static volatile String tempLogPath;
    public static volatile String currLogPath;
    public static volatile AtomicInteger logCount;
    public static volatile File tempLogFile;
    public static final String prefsName = "rsdk_event_agent";
    public static final String lastReportTimeKey = "last_report_time";

    public static void report(String eventId, Map<String, Object> params, boolean outputLog) {
        JSONObject data = new JSONObject(params == null ? new HashMap<String, Object>() : params);
        if (outputLog) {
            LogUtils.formatLog(EventAgent.class, "event " + eventId, data.toString(), null);
        }
        sendEvent(eventId, data);
    }

    public static void report(String eventId, Map<String, Object> params) {
        report(eventId, params, false);
    }

    public static void reportEvent(String eventId, JSONObject data) {
        sendEvent(eventId, data);
    }

    /**
     * Appends the event; the first event written starts the time counted to the next upload.
     */
    public static synchronized void sendEvent(String eventId, JSONObject data) {
        File file = tempLogFile;
        if (file == null) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            JSONObject line = new JSONObject(CacheStore.getBaseInfoMap());
            line.put("event_id", eventId);
            line.put("time", now);
            line.put("data", data == null ? new JSONObject() : new JSONObject(data.toString()));
            append(file, (line + "\n").getBytes("UTF-8"));
            logCount.incrementAndGet();
            if (CacheStore.get(context, prefsName, lastReportTimeKey, 0L) == 0L) {
                CacheStore.put(context, prefsName, lastReportTimeKey, now);
            }
        } catch (JSONException | IOException | RuntimeException e) {
            LogUtils.logError(EventAgent.class, "event not written", eventId, e);
        }
    }

    /**
     * Moves the lines written so far to the end of the current log file (which keeps the lines of
     * an upload that failed) and empties the temp log.
     */
    public static synchronized void prepareLogUpload() {
        File temp = tempLogFile;
        if (temp == null || !temp.exists()) {
            return;
        }
        try {
            append(new File(currLogPath), readBytes(temp));
            new FileOutputStream(temp).close();
            logCount.set(0);
        } catch (IOException e) {
            LogUtils.logError(EventAgent.class, "log not moved for upload", currLogPath, e);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        int read = 0;
        for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
            read += n;
        }
        in.close();
        return bytes;
    }

    public static void append(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file, true);
        out.write(bytes);
        out.close();
    }
}
