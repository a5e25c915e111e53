/*
 * Maps a mime type to one family name by a fixed chain of checks where the first match wins, so
 * the order of the checks decides any overlap. A null type falls straight to "generic".
 */
package com.melvarel.fileexplorer.aio.misc;

import android.provider.DocumentsContract.Document;

/**
 * Sorts mime types into the families the viewers and icons go by.
 */
public class IconUtils {
    /**
     * Office formats that count as "file"; an entry ending in "*" matches by prefix, the others
     * only when equal.
     */
    private static final String[] FILE_MIMES = new String[]{
            "application/msword", "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.*", "application/rtf"};

    /**
     * Returns "folder", "image", "audio", "video", "pdf", "text", "apk", "compressed", "file"
     * (office documents) or "generic".
     */
    public static String getTypeNameFromMimeType(String mimeType) {
        if (mimeType == null) {
            return "generic";
        }
        if (Document.MIME_TYPE_DIR.equals(mimeType)) {
            return "folder";
        }
        if (mimeType.startsWith("image/")) {
            return "image";
        }
        if (mimeType.startsWith("audio/")) {
            return "audio";
        }
        if (mimeType.startsWith("video/")) {
            return "video";
        }
        if (mimeType.equals("application/pdf")) {
            return "pdf";
        }
        if (mimeType.startsWith("text/")) {
            return "text";
        }
        if (mimeType.equals("application/vnd.android.package-archive")) {
            return "apk";
        }
        // Archives are recognised through MimePredicate's list before the office list is tried.
        if (MimePredicate.mimeMatches(MimePredicate.COMPRESSED_MIMES, mimeType)) {
            return "compressed";
        }
        for (String filter : FILE_MIMES) {
            if (filter.endsWith("*") ? mimeType.startsWith(filter.substring(0, filter.length() - 1))
                    : filter.equals(mimeType)) {
                return "file";
            }
        }
        return "generic";
    }
}
