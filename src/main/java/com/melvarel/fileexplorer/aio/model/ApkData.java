package com.melvarel.fileexplorer.aio.model;

/**
 * An APK file found on the storage: its name, a type label, its path, last-modified date and size.
 */
public class ApkData {
    private final String name;
    private final String type;
    private final String path;
    private final long date;
    private final long size;

    public ApkData(String name, String type, String path, long date, long size) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.date = date;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The file's path, as getPath.
     */
    public String getUrl() {
        return path;
    }

    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }
}
