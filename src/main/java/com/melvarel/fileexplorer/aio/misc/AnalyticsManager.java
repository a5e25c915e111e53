package com.melvarel.fileexplorer.aio.misc;

/**
 * Names of the analytics parameters and of the home screen's view events.
 */
public class AnalyticsManager {
    public static final String FILE_TYPE = "file_type";

    public static class ACTION_View {
        public static final String DOCUMENTS_BACK = "documents";
        public static final String CATEGORY_ZIP = "zip";
        public static final String MEDIA = "video";
        public static final String DOWNLOAD = "download";
        public static final String AUDIO = "audio";
        public static final String IMAGE = "image";
    }
}
