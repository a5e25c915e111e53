/*
 * Builds log lines of the form "[Caller] message | detail" and writes them under one tag, at info
 * level or at error level with the throwable attached.
 */
package com.alrebex.tools;

import android.util.Log;

/**
 * The SDK's log lines, tagged "RSDK" with the class of the caller.
 */
public class LogUtils {
    public static final String TAG = "RSDK";

    public static void logError(Object tag, String msg, String detail, Throwable throwable) {
        Log.e(TAG, format(tag, msg, detail), throwable);
    }

    public static void formatLog(Object tag, String msg, String detail, Throwable throwable) {
        Log.i(TAG, format(tag, msg, detail), throwable);
    }

    public static String format(Object tag, String msg, String detail) {
        // A Class names itself, any other object names its class, and null gives "[] "; for
        // example, (EventAgent.class, "sent", "") gives "[EventAgent] sent".
        String name = tag == null ? "" : tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.getClass().getSimpleName();
        return "[" + name + "] " + msg + (detail == null || detail.isEmpty() ? "" : " | " + detail);
    }
}
