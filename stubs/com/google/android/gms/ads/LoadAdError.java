// Stand-in for Google Mobile Ads (play-services-ads), not served: every load of this stand-in ends
// in NO_FILL unless a test preset a fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public interface Receiver {
        void onAdFailedToLoad(LoadAdError loadAdError);
    }

    /** Results reach the app on the main thread, after the load call has returned. */
    public static void postNoFill(final Receiver receiver) {
        post(new Runnable() {
            @Override
            public void run() {
                receiver.onAdFailedToLoad(noFill());
            }
        });
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
