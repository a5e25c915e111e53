package com.privoza.networklibs.core.model;

import java.io.Serializable;

/**
 * The answer of the check-update call; appInfo is null when the server knows no update.
 */
public class AppUpdate implements Serializable {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
