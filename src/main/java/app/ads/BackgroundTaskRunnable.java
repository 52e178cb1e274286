package app.ads;

/**
 * The runnable BackgroundTask hands to the executor: records the thread it runs on, then runs the
 * task's work there.
 */
final class BackgroundTaskRunnable implements Runnable {
    private final BackgroundTask task;

    BackgroundTaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        BackgroundTask.setWorkerThread(this.task, Thread.currentThread());
        this.task.run();
    }
}
