// Stand-in for Play Billing's (com.android.billingclient:billing) internal helper: logs, and reads
// the response code and message of a store answer.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zza {

    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's response code; no answer at all is an ERROR (6). */
    public static int zza(Bundle answer, String tag) {
        return answer == null ? 6 : answer.getInt("RESPONSE_CODE", 0);
    }

    public static String zzh(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
