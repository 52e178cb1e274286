/*
 * Base for tasks whose subclass supplies run(); submit() passes one Runnable, built once from this
 * task, to fl0.a.c0 and returns that result.
 */
package app.ads;

import com.google.android.gms.internal.ads.fl0;
import com.google.android.gms.internal.ads.ma3;

public abstract class BackgroundTask {
    private final Runnable task = new BackgroundTaskRunnable(this);
    private volatile Thread worker;

    public abstract void run();

    public ma3 submit() {
        return fl0.a.c0(this.task);
    }

    static void setWorkerThread(BackgroundTask backgroundTask, Thread thread) {
        backgroundTask.worker = thread;
    }
}
