package com.melvarel.fileexplorer.aio.misc;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One serial executor per provider authority, so the work on one provider runs in order.
 */
public class ProviderExecutor {
    private static final HashMap<String, Executor> sExecutors = new HashMap<>();

    public static Executor forAuthority(String authority) {
        synchronized (sExecutors) {
            Executor executor = sExecutors.get(authority);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                sExecutors.put(authority, executor);
            }
            return executor;
        }
    }
}
