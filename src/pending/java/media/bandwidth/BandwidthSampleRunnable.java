/*
 * Captures a listener entry and one sample's values, then on run hands them to that entry's
 * listener.
 */
package media.bandwidth;

public final class BandwidthSampleRunnable implements Runnable {
    public final BandwidthMeter.EventListener.ListenerHolder.HandlerListener listenerHolder;
    public final int bitrate;
    public final long elapsedMs;
    public final long bytesTransferred;

    public BandwidthSampleRunnable(BandwidthMeter.EventListener.ListenerHolder.HandlerListener listenerHolder, int bitrate, long elapsedMs, long bytesTransferred) {
        this.listenerHolder = listenerHolder;
        this.bitrate = bitrate;
        this.elapsedMs = elapsedMs;
        this.bytesTransferred = bytesTransferred;
    }

    @Override
    public final void run() {
        // Arguments are reordered: bytes come before elapsed time here, unlike in the constructor.
        listenerHolder.listener.onBandwidthSample(bitrate, bytesTransferred, elapsedMs);
    }
}
