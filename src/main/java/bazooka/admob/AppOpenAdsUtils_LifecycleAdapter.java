/*
 * Routes lifecycle events to an AppOpenAdsUtils instance. Only ON_START is handled, and it calls
 * onStart. When a logger is given, the call runs only if the logger approves it.
 */
package bazooka.admob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdsUtils_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenAdsUtils mReceiver;

    public AppOpenAdsUtils_LifecycleAdapter(AppOpenAdsUtils mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
                            boolean onAny, @Nullable MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass does nothing because the receiver has no method for that event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
