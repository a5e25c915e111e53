/*
 * IOException that carries a GIF error reason, looked up by numeric code, and optionally adds
 * errno text to its message.
 */
package com.alrebex.rcommonlib.gifdrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class GifIOException extends IOException {
    @NonNull
    public final GifError reason;
    public final String mErrnoMessage;

    public GifIOException(int value, String errno) {
        // A code that matches no GifError maps to UNKNOWN.
        GifError error = GifError.UNKNOWN;
        for (GifError field : GifError.values()) {
            if (field.errorCode == value) {
                error = field;
                break;
            }
        }
        error.errorCode = value;
        reason = error;
        mErrnoMessage = errno;
    }

    @Override
    public String getMessage() {
        // Without errno text the message is the reason's description alone. With it, the message
        // reads "description: errno".
        return mErrnoMessage == null ? reason.getDescription() : (reason.getDescription() + ": " + mErrnoMessage);
    }
}
