package com.melvarel.fileexplorer.aio.misc;

/**
 * Helpers on file names and paths.
 */
public class FileUtils {

    /**
     * The last part of a path: "/a/b.txt" gives "b.txt", "/a/b/" gives "b".
     */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }
}
