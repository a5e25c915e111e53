package com.melvarel.fileexplorer.aio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvarel.fileexplorer.aio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleFree";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.8";
  public static final String URL_ENDPOINT = "http://203.0.113.1/";
  public static final String FLAVOR_default = "free";
  public static final String FLAVOR_release = "google";
  public static final String BOX_CLIENT_KEY = null;
  public static final String BOX_CLIENT_ID = null;
  public static final String DROPBOX_CLIENT_KEY = null;
  public static final String DROPBOX_CLIENT_ID = null;
  public static final String GOOGLE_DRIVE_CLIENT_ID = null;
  public static final String ONEDRIVE_CLIENT_KEY = null;
  public static final String ONEDRIVE_CLIENT_ID = null;
  public static final String LICENSE_KEY = null;
  public static final String MERCHANT_ID = null;
  public static final String PLAYSTORE_LICENSE_KEY = null;
  public static final boolean DEV_MODE = false;
}
