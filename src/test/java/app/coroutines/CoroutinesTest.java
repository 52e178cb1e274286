/*
 * Calls the app's Kotlin coroutine builders from Java, through CoroutineBuildersKt and
 * CoroutineCancelKt and their generated $default overloads.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class CoroutinesTest {
    @Test
    public void launchRunsTheBlockAndCancelCancelsTheScopesJobs() {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
        AtomicInteger runs = new AtomicInteger();
        // The unconfined dispatcher with DEFAULT start runs the block in the calling thread before
        // launch returns, so the count is already 1 and the job has completed.
        Job job = CoroutineBuildersKt.launch(scope, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, (s, c) -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(1, runs.get());
        assertTrue(job.isCompleted());

        // mask 1: the context is left out and defaults to the empty one.
        Job lazy = CoroutineBuildersKt.launch$default(scope, null, CoroutineStart.LAZY, (s, c) -> runs.incrementAndGet(), 1, null);
        // Here mask 1 leaves the cause argument at its default. Cancelling the context's job
        // cancels the lazy child before it ever started, so the count stays 1.
        CoroutineCancelKt.cancel$default(scope.getCoroutineContext(), null, 1, null);
        assertTrue(lazy.isCancelled());
        assertEquals(1, runs.get());
    }
}
