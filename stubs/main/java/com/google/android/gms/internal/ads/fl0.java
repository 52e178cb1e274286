// Stand-in for the Mobile Ads SDK's background executor holder (internal name fl0), as app.ads uses it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class fl0 {
    public static final fl0 a = new fl0();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    public ma3 c0(Runnable runnable) {
        ma3 future = new ma3(runnable);
        executor.execute(future);
        return future;
    }
}
