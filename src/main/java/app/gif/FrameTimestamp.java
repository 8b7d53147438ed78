/*
 * Immutable value pairing a frame index with a long timestamp, both set once in the constructor.
 */
package app.gif;

public final class FrameTimestamp {
    public final int frameIndex;
    public final long timestamp;

    public FrameTimestamp(int frameIndex, long timestamp) {
        this.frameIndex = frameIndex;
        this.timestamp = timestamp;
    }
}
