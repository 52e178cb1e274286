package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class CoroutineCancelKt {
    public static final void cancel(CoroutineContext context, CancellationException cancellationException) {
        JobKt.cancel(context, cancellationException);
    }

    /**
     * Kotlin default-argument bridge: bits in mask mark the omitted parameters, which get their
     * defaults (javac cannot call the library's synthetic cancel$default).
     */
    public static void cancel$default(CoroutineContext context, CancellationException cancellationException, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationException = null;
        }
        JobKt.cancel(context, cancellationException);
    }
}
