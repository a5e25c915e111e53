/*
 * Each constant's name is the event name that is sent, so renaming a constant changes what
 * analytics receives.
 */
package com.melvarel.fileexplorer.aio.model;

/**
 * Names of the app's analytics events (sent by their name()).
 */
public enum LogEvents {
    FN_ADS_RSDK_DONE,
    FN_ADS_RSDK_QR,
    FN_ADS_RSDK_WHEEL,
    FN_CATE_APK,
    FN_CATE_APP_MANAGER,
    FN_CATE_DOCUMENT,
    FN_CATE_DOWNLOAD,
    FN_CATE_IMAGE,
    FN_CATE_VIDEO,
    FN_CATE_ZIP,
    FN_EXTENSION_BOOSTER,
    FN_EXTENSION_CLEANER,
    FN_EXTENSION_COOLER,
    FN_EXTENSION_FLASH,
    FN_EXTENSION_QR_SCAN,
    FN_EXTENSION_SAVE_BATTERY,
    FN_INTERNAL_STORAGE,
    FN_ROOT_SD,
    FN_SD_CARD
}
