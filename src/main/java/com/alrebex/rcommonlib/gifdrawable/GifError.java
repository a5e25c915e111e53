package com.alrebex.rcommonlib.gifdrawable;

/**
 * Why a GIF could not be read. errorCode is set by GifIOException for codes with no constant.
 */
public enum GifError {
    OPEN_FAILED(1, "Failed to open the input"),
    NOT_GIF(2, "Data is not a GIF"),
    DECODE_FAILED(3, "The platform could not decode the GIF"),
    UNKNOWN(-1, "Unknown error");

    public int errorCode;
    public final String description;

    GifError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getDescription() {
        return "GifError " + errorCode + ": " + description;
    }
}
