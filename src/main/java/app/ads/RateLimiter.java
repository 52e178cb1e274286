/*
 * Allows an acquire at most once per interval, timed by o4.t_2.a().b(); tryAcquire and setInterval
 * share one lock so a check and its update never interleave with an interval change.
 */
package app.ads;

import javax.annotation.concurrent.GuardedBy;

public final class RateLimiter {
    private long interval;
    private final Object lock = new Object();
    @GuardedBy("lock")
    private long lastTime = Long.MIN_VALUE;

    public RateLimiter(long interval) {
        this.interval = interval;
    }

    public final boolean tryAcquire() {
        synchronized (this.lock) {
            long now = o4.t_2.a().b();
            if (this.lastTime + this.interval > now) {
                return false;
            }
            this.lastTime = now;
            return true;
        }
    }

    public final void setInterval(long interval) {
        synchronized (this.lock) {
            this.interval = interval;
        }
    }
}
