/*
 * Supplies a main-thread executor and a serial task executor, and executeOnTaskThread sends work
 * to the serial one.
 */
package app.work.executor;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    default void executeOnTaskThread(Runnable runnable) {
        getSerialTaskExecutor().execute(runnable);
    }

    Executor getMainThreadExecutor();

    SerialExecutor getSerialTaskExecutor();
}
