/*
 * Doubles the base delay per attempt and caps it at 2000 ms; with a base of 300, attempts 1 to 4
 * give 300, 600, 1200 and 2000.
 */
package com.telriro.premiumhelper.util.retry;

public final class ExponentialBackoff implements BackoffStrategy {
    public final long baseDelayMillis;

    public ExponentialBackoff(long baseDelayMillis) {
        this.baseDelayMillis = baseDelayMillis;
    }

    @Override
    public long getDelay(int attempt) {
        long delay = (long) (baseDelayMillis * Math.pow(2, attempt - 1));
        return delay > 2000 ? 2000 : delay; // Cap to 2 seconds
    }
}
