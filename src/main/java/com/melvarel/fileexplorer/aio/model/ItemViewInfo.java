/*
 * An immutable description of one file, Serializable so it can travel as an Intent or Bundle
 * extra.
 */
package com.melvarel.fileexplorer.aio.model;

import java.io.Serializable;

/**
 * A file as the viewers and the info sheet show it.
 */
public class ItemViewInfo implements Serializable {

    private final String name;
    private final String pathFile;
    private final String path;
    private final long lastModified;
    private final String type;
    private final long size;

    /**
     * Every field is final and set only here, so an instance never changes after it is passed on.
     */
    public ItemViewInfo(String name, String pathFile, String path, long lastModified, String type, long size) {
        this.name = name;
        this.pathFile = pathFile;
        this.path = path;
        this.lastModified = lastModified;
        this.type = type;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
