/*
 * Mutable state shared with ProgressTicker, which reads and updates progress, delayMs and the
 * callbacks on every tick; reset() and error() stop the scheduling on handler.
 */
package app.progress.timer;

import android.os.Handler;

import app.callback.CallbackAdapter;
import app.callback.CallbackHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressTimer {
    public boolean paused;
    public boolean running;
    public long delayMs;
    public int progress;
    public Handler handler;
    public boolean fastStart;
    public ProgressTicker ticker;
    public CallbackAdapter onProgress;
    public Function0<Unit> onFinished;
    public CallbackHandler onCancel;

    public final void reset() {
        // A null token removes every pending callback and message on this handler, not only the
        // ticker's, and handler must already be set.
        this.handler.removeCallbacksAndMessages(null);
        this.progress = 0;
        this.delayMs = 100L;
        this.running = false;
        this.paused = false;
    }

    /**
     * Hands the error to onCancel and stops the ticker; the progress stays where it was.
     */
    public final void error(Throwable error) {
        if (this.onCancel != null) {
            this.onCancel.invoke(error);
        }
        this.handler.removeCallbacks(this.ticker);
    }
}
