package app.coroutines;

import java.util.concurrent.CancellationException;

import app.coroutines.context.CoroutineContext;

public final class CoroutineCancelKt {
    public static final void cancel(CoroutineContext context, CancellationException cancellationException) {
        JobCancellation.cancel(context, cancellationException);
    }

    /**
     * Kotlin default-argument bridge: bits in mask mark the omitted parameters. All arguments are
     * forwarded unchanged.
     */
    public static void cancel$default(CoroutineContext context, CancellationException cancellationException, int mask, Object obj) {
        JobCancellation.cancel$default(context, cancellationException, mask, obj);
    }
}
