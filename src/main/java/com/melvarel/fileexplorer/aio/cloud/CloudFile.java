/*
 * Pairs a CloudRail CloudMetaData entry with the client id of its connection. Two constructors
 * build folder entries from a path alone, one by appending a child name to a parent's path, while
 * the third wraps given metadata; getName falls back to the last path segment when the metadata
 * has no name.
 */
package com.melvarel.fileexplorer.aio.cloud;

import android.text.TextUtils;

import com.cloudrail.si.types.CloudMetaData;
import com.melvarel.fileexplorer.aio.misc.FileUtils;

public class CloudFile {
    public CloudMetaData file;
    public String clientId;


    public CloudFile(String path, String clientId) {
        this.file = new CloudMetaData();
        this.file.setPath(path);
        this.file.setFolder(true);
        this.clientId = clientId;
    }
    public String getName() {
        String name = file.getName();
        if (TextUtils.isEmpty(name)) {
            name = FileUtils.getName(getPath());
        }
        return name;
    }

    public String getPath() {
        return file.getPath();
    }

    public CloudFile(CloudFile parentFile, String path) {
        String pathStr = parentFile.getPath();
        // Joins with exactly one slash: parent "/docs" and "a" give "/docs/a", parent "/" and "a"
        // give "/a", and an empty or null child keeps the parent path.
        pathStr = parentFile.getPath() + (TextUtils.isEmpty(path)? "":(pathStr.endsWith("/")?"":"/") + path);
        this.file = new CloudMetaData();
        this.file.setPath(pathStr);
        this.file.setFolder(true);

        this.clientId = parentFile.clientId;
    }


    public CloudFile(CloudMetaData file, String clientId) {
        this.file = file;
        this.clientId = clientId;
    }
}
