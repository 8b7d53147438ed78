/*
 * Grows the retry delay by 100 ms per attempt and rejects negative attempts; attempt 0 gives 0 ms,
 * attempt 5 gives 500 ms, and oversized results are clamped to Long.MAX_VALUE.
 */
package com.telriro.premiumhelper.util.retry;

public final class LinearBackoff implements BackoffStrategy {
    @Override
    public long getDelay(int attempt) {
        if (attempt < 0) {
            throw new IllegalArgumentException("Attempt must be >= 0");
        }

        double multiplier = 1.0;
        long baseDelayMillis = 100;

        double delayDouble = baseDelayMillis * attempt * multiplier;

        // Clamp to Long.MAX_VALUE if delayDouble is too large
        if (delayDouble > Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }

        return (long) delayDouble;
    }
}
