/*
 * Checks DefaultTaskExecutor's two paths. Main-thread work is posted to the main looper rather
 * than run inline, and task-thread work runs in submission order even though a four-thread pool
 * backs it.
 */
package app.work.executor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DefaultTaskExecutorTest {
    @Test
    public void mainThreadWorkRunsOnTheMainLooperAndTaskThreadWorkInOrder() throws InterruptedException {
        DefaultTaskExecutor executor = new DefaultTaskExecutor(Executors.newFixedThreadPool(4));
        List<Thread> mainRuns = new ArrayList<>();
        executor.getMainThreadExecutor().execute(() -> mainRuns.add(Thread.currentThread()));
        // Still empty right after execute, which shows the work was posted rather than run in the
        // caller.
        assertTrue(mainRuns.isEmpty());
        // Runs the posted work, which must record the main looper's own thread.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(getMainLooper().getThread()), mainRuns);

        // Synchronized because the tasks append from pool threads, not from the test thread.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        List<Integer> expected = new ArrayList<>();
        // The latch reaches zero only after all 50 tasks run, and the await caps the wait at five
        // seconds.
        CountDownLatch done = new CountDownLatch(50);
        for (int i = 0; i < 50; i++) {
            int n = i;
            expected.add(n);
            executor.executeOnTaskThread(() -> {
                order.add(n);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Equal to 0..49 in order, so no task overtook an earlier one.
        assertEquals(expected, order);
    }
}
