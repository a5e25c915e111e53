package com.melvarel.fileexplorer.aio.misc;

/**
 * Mime type matching with wildcards ("image/*" and the like).
 */
public class MimePredicate {
    public static final String[] COMPRESSED_MIMES = new String[]{
            "application/zip", "application/x-zip-compressed", "application/rar",
            "application/x-rar-compressed", "application/x-7z-compressed", "application/x-tar",
            "application/gzip", "application/x-gzip"};

    /**
     * True when any filter matches; a null array or a null type gives false.
     */
    public static boolean mimeMatches(String[] filters, String test) {
        if (filters == null || test == null) {
            return false;
        }
        for (String filter : filters) {
            if (mimeMatches(filter, test)) {
                return true;
            }
        }
        return false;
    }

    public static boolean mimeMatches(String filter, String test) {
        if (filter.equals(test) || "*/*".equals(filter)) {
            return true;
        }
        if (filter.endsWith("/*")) {
            return test.startsWith(filter.substring(0, filter.length() - 1));
        }
        return false;
    }
}
