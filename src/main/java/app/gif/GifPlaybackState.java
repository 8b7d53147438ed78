/*
 * Groups the mutable state of one GIF playback. It holds RxJava subjects for pushing ticks and
 * decoded frame results, a running flag, the tick subscription, the current frame stamp and the
 * decoder.
 */
package app.gif;

import com.elvalia.gif.FrameResult;

public final class GifPlaybackState {
    public final io.reactivex.subjects.PublishSubject<Long> tickSubject =
            io.reactivex.subjects.PublishSubject.create();

    public final io.reactivex.subjects.PublishSubject<FrameResult> frameSubject =
            io.reactivex.subjects.PublishSubject.create();

    public boolean running = false;
    public io.reactivex.internal.observers.LambdaObserver tickObserver;
    public FrameTimestamp currentFrame;
    public GifDecoder decoder;

    /**
     * Starts at -1, so it differs from every non-negative frame index.
     */
    public int lastFrameIndex = -1;

}
