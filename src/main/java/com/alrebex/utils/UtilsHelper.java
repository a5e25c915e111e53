package com.alrebex.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Set up by RSDK.initialize: keeps the app context and the mode given, and finds the client IP.
 * Also holds the pattern of the placeholders ("{name}") in a placement's URL.
 */
public class UtilsHelper {
    public static volatile Context context;
    public static volatile int mode;
    public static final Pattern placeholderPattern = Pattern.compile("\\{[^{}]+\\}");
    public static Matcher placeholderMatcher;

    public static void init(Context context, int mode) {
        UtilsHelper.context = context.getApplicationContext();
        UtilsHelper.mode = mode;
        IpUtils.clientIp = IpUtils.findClientIp();
    }

    /**
     * The value of the URL placeholder "aq". Nothing in the app gives it, so it is filled empty.
     */
    public static String getAq(Context context) {
        return "";
    }
}
