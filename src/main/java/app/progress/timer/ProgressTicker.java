/*
 * A self-reposting Runnable that advances a shared ProgressTimer by one per run and picks the
 * delay before its next run from the timer's running and fastStart flags and the current progress.
 * Each run passes the new value to onProgress and posts itself again on the timer's handler. Once
 * progress has reached 100, it calls onFinished, stops reposting and resets the timer.
 */
package app.progress.timer;

import app.callback.CallbackAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressTicker implements Runnable {

    public final ProgressTimer timer;

    public ProgressTicker(ProgressTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        ProgressTimer timer = this.timer;

        // Checked before the increment, so onProgress receives 100 on one run and the finish
        // happens on the next run.
        if (timer.progress >= 100) {
            Function0<Unit> finishedCallback = timer.onFinished;
            if (finishedCallback != null) {
                finishedCallback.invoke();
            }

            timer.handler.removeCallbacks(this);
            timer.reset();
            return;
        }

        boolean isRunning = timer.running;
        boolean speedUp = timer.fastStart;

        // While running, skip ahead quickly when sped up or past 60; otherwise slow down near the end.
        if ((isRunning && speedUp) || (isRunning && timer.progress > 60)) {
            timer.delayMs = 1L;
        } else {
            int progress = timer.progress;
            // The delay comes from the value before the increment: with running false and progress
            // 85, the delay is 1500 ms and progress then becomes 86.
            timer.delayMs = (progress > 97)
                    ? 60000L
                    : (progress > 90)
                    ? 4000L
                    : (progress > 80)
                            ? 1500L
                            : (progress > 60)
                                    ? 700L
                                    : (progress > 40)
                                            ? 300L
                                            : 100L;
        }

        timer.progress++;

        CallbackAdapter progressCallback = timer.onProgress;
        if (progressCallback != null) {
            progressCallback.invoke(timer.progress);
        }

        timer.handler.postDelayed(this, timer.delayMs);
    }
}
