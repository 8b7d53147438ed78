package app.progress.timer;

import android.os.Handler;

import app.callback.CallbackAdapter;
import app.callback.CallbackHandler;

/**
 * State shared with ProgressTicker. progress runs from 0 to 100.
 */
public final class ProgressTimer {
    public boolean paused;
    public boolean running;
    public long delayMs;
    public int progress;
    public Handler handler;
    public boolean fastStart;
    public ProgressTicker ticker;
    public CallbackAdapter onProgress;
    public androidx.compose.foundation.text.f_2 onFinished;
    public CallbackHandler onCancel;

    /**
     * Removes every callback and message on the handler, not just the ticker, then restores the
     * starting values.
     */
    public final void reset() {
        this.handler.removeCallbacksAndMessages(null);
        this.progress = 0;
        this.delayMs = 100L;
        this.running = false;
        this.paused = false;
    }
}
