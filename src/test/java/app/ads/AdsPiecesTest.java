/*
 * Robolectric tests of three ad helpers. RateLimiter refuses calls inside its interval,
 * ErrorParcel writes to and reads back from a Parcel without loss, and RemoteTask.submit runs work
 * that logs its URL under the "Ads" tag.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {
    @Test
    public void rateLimiterRefusesInsideTheIntervalAndAllowsAfterIt() throws InterruptedException {
        // With a 300 ms interval, the first call succeeds and an immediate second one is refused.
        // After a 350 ms sleep, one more call succeeds and the next is refused again, so each
        // success starts a new interval.
        RateLimiter limiter = new RateLimiter(300);
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        Thread.sleep(350);
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void errorParcelReadsBackWhatItWrites() {
        ErrorParcel written = ErrorParcel.fromThrowable(new IOException("Timed out"));
        assertEquals("Timed out", written.message);
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading
        // after the written data.
        parcel.setDataPosition(0);
        ErrorParcel read = ErrorParcel.CREATOR.createFromParcel(parcel);
        assertEquals(written.message, read.message);
        assertEquals(written.errorCode, read.errorCode);
        // Without a message of its own the throwable gets the mapped error's message.
        assertFalse(ErrorParcel.fromThrowable(new IOException()).message.isEmpty());
    }

    @Test
    public void remoteTaskSubmitRunsItsWork() throws Exception {
        // get with a 5-second timeout blocks until the task finishes, so the log line exists
        // before the assertion; a hang fails with TimeoutException.
        new RemoteTask(RuntimeEnvironment.getApplication(), "1.0", "https://ads.test/ping").submit()
                .get(5, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("https://ads.test/ping")));
    }
}
