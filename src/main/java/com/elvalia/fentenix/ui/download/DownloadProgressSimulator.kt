/*
 * Drives a simulated 0 to 100 percent progress on a Handler bound to the thread that creates it,
 * reporting each step through the registered callbacks. start() resets state and posts the first
 * tick. Each tick chooses its next delay from the progress value and the started and fastMode
 * flags. markStarted() switches to fast ticks. notifyError() stops ticking without resetting
 * progress. Reaching maxProgress fires onCompleted and resets everything.
 */
package com.elvalia.fentenix.ui.download

import android.os.Handler

internal class DownloadProgressSimulator {

    private var started = false

    private var isRunning = false

    private var cancelled = false

    private var onCompleted: (() -> Unit)? = null

    private var onProgress: ((Int) -> Unit)? = null

    private var onFail: ((Throwable) -> Unit)? = null

    private var onCancelled: (() -> Unit)? = null

    private val startProgress = 0

    private val maxProgress = 100

    private var fastMode = false

    private val fastStep = 1L

    private val initialDelay = 100L

    private var currentDelay = initialDelay

    private val earlyDelay = 300L

    private val midDelay = 700L

    private val lateDelay = 1500L

    private val slowDelay = 4000L

    private val lastDelay = 60000L

    private val handler = Handler()

    private var progress = startProgress

    /**
     * Each run raises progress by one, so the first report is 1 and the last is 100. The run after
     * that sees 100, fires onCompleted unless cancelled, and resets.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (progress >= maxProgress) {
                if (!cancelled) {
                    onCompleted?.invoke()
                }

                handler.removeCallbacks(this)
                reset()
                return
            }

            // Ticks quickly once marked started, otherwise slows down as progress grows
            currentDelay = when {
                // fastMode matters only once started and at or below 60; before markStarted() it
                // has no effect. Example: at 70 and not started the wait is midDelay, 700 ms;
                // after markStarted() it is 1 ms.
                started && fastMode -> fastStep
                started && progress > 60 -> fastStep
                progress > 97 -> lastDelay
                progress > 90 -> slowDelay
                progress > 80 -> lateDelay
                progress > 60 -> midDelay
                progress > 40 -> earlyDelay
                else -> initialDelay
            }

            progress++
            onProgress?.invoke(progress)
            handler.postDelayed(this, currentDelay)
        }
    }

    fun markStarted() {
        started = true
    }

    fun setFastMode(fastMode: Boolean) {
        this.fastMode = fastMode
    }

    fun setOnProgress(onProgress: (Int) -> Unit) {
        this.onProgress = onProgress
    }

    fun setOnCompleted(onCompleted: () -> Unit) {
        this.onCompleted = onCompleted
    }

    fun setOnFail(onFail: (Throwable) -> Unit) {
        this.onFail = onFail
    }

    fun setOnCancelled(onCancelled: () -> Unit) {
        this.onCancelled = onCancelled
    }

    /**
     * Ignored while running. Otherwise reset() clears the started flag, so markStarted() only
     * takes effect when called after start().
     */
    fun start() {
        if (!isRunning) {
            reset()
            isRunning = true
            handler.postDelayed(progressTask, initialDelay)
        }
    }

    /**
     * Progress is kept here, but the next start() resets it to 0.
     */
    fun notifyError(error: Throwable) {
        // Removes only the pending tick and keeps progress; isRunning is cleared so a later
        // start() begins again.
        onFail?.invoke(error)
        handler.removeCallbacks(progressTask)
        isRunning = false
    }

    /**
     * Stops ticking and drops every callback, so a later start() ticks without reporting anything
     * until the callbacks are set again.
     */
    fun release() {
        reset()
        onProgress = null
        onCompleted = null
        onFail = null
        onCancelled = null
    }

    /**
     * Removes every queued message on the handler, not only progressTask, and returns all flags
     * and counters to their initial values while keeping the callbacks.
     */
    private fun reset() {
        handler.removeCallbacksAndMessages(null)
        progress = startProgress
        currentDelay = initialDelay
        started = false
        cancelled = false
        isRunning = false
    }
}
