package com.melvarel.fileexplorer.aio.model;

/**
 * A promoted app of the maker, read with Gson from the cached JSON (CACHE_AD_HOUSE).
 */
public class AdHouse {
    private String appIconUrl;
    private String appName;
    private String appPackage;

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
