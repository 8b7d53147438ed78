/*
 * Resets a TickMapper's bandwidth estimate on a qualifying playback-state change: it adopts the
 * state's initial estimate, reports and restarts the current sample window, zeroes the totals and
 * empties the sliding percentile.
 */
package media.bandwidth;

import android.os.SystemClock;

import util.StateMonitor;

public final class PlaybackStateListener implements StateMonitor.Listener {
    public final TickMapper owner;

    public PlaybackStateListener(TickMapper listen) {
        this.owner = listen;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        TickMapper owner = this.owner;
        // Locking the owner makes the state check and all resets atomic for other code that locks
        // it.
        synchronized (owner) {
            int previousState = owner.playbackState;
            // only the first state is taken unless the owner resets on every change
            if (previousState == 0 || owner.resetOnStateChange) {
                // A repeated state returns early, changing nothing.
                if (previousState == playbackState) {
                    return;
                }
                owner.playbackState = playbackState;
                // states 0, 1 and 8 keep the current estimate and samples
                if (playbackState != 1 && playbackState != 0 && playbackState != 8) {
                    owner.bitrateEstimate = owner.getInitialBitrateEstimate(playbackState);
                    long nowMs = SystemClock.elapsedRealtime();
                    // Reports the window being discarded, with its bytes and the new estimate:
                    // elapsed ms since sampleStartTimeMs when streamCount is positive, else 0;
                    // e.g. start 1000, now 1600, one stream gives 600.
                    owner.notifyBandwidthSample(owner.streamCount > 0 ? (int) (nowMs - owner.sampleStartTimeMs) : 0, owner.sampleBytesTransferred, owner.bitrateEstimate);
                    owner.sampleStartTimeMs = nowMs;
                    owner.sampleBytesTransferred = 0L;
                    owner.totalBytesTransferred = 0L;
                    owner.totalElapsedTimeMs = 0L;
                    SlidingPercentile percentile = owner.slidingPercentile;
                    // Empties the percentile in place to the state its constructor leaves, except
                    // recycledNodes and recycledCount, which keep their spare Sample objects.
                    percentile.samples.clear();
                    percentile.sortMode = -1;
                    percentile.nextIndex = 0;
                    percentile.totalWeight = 0;
                    return;
                }
                return;
            }
        }
    }
}
