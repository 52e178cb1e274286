/*
 * Provides two executors. One posts each runnable to a Handler on the main looper. The other is a
 * SerialExecutor that wraps the supplied executor and runs runnables one at a time in submission
 * order.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {
    final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // post queues the runnable on the main looper's message queue, so it runs later even
            // when execute is called on the main thread.
            DefaultTaskExecutor.this.mainThreadHandler.post(runnable);
        }
    };
    private final SerialExecutor serialTaskExecutor;

    public DefaultTaskExecutor(Executor executor) {
        this.serialTaskExecutor = new SerialExecutor(executor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override
    public SerialExecutor getSerialTaskExecutor() {
        return this.serialTaskExecutor;
    }
}
