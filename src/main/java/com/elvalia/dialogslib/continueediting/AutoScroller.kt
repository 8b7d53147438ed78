/*
 * Makes a RecyclerView drift sideways on its own. A Handler-posted tick scrolls one pixel right
 * and reposts itself 10 ms later, which gives about 100 px per second if the main thread keeps up.
 * attach must come before start, because ticks only scroll the attached view. A finger pressed on
 * the list pauses the drift until it lifts. stop clears every pending callback on the handler,
 * which ends the loop.
 */
package com.elvalia.dialogslib.continueediting

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AutoScroller {

    private var recyclerView: RecyclerView? = null
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the scroller.
     */
    private val handler = Handler()

    private var scrollOffset: Int = 0
    private var paused = false

    private val runnable = Runnable {
        tick()
    }

    private fun tick() {
        if (!paused) {
            recyclerView?.scrollBy(1, 0)
        }

        // Reposts even while paused, so the drift resumes on finger lift without another call to
        // start.
        handler.postDelayed(runnable, 10)
    }

    private fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                paused = false
            }

            MotionEvent.ACTION_DOWN -> {
                paused = true
            }

            else -> {
            }
        }
        // Returning false leaves the touch to the RecyclerView, so the user can still drag the
        // list by hand.
        return false
    }

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.scrollOffset = 0

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Adds up horizontal movement from both the ticks and user drags; attach resets it
                // to 0.
                scrollOffset += dx
            }
        })

        recyclerView.setOnTouchListener { v, event -> onTouch(v, event) }
    }

    fun start() {
        handler.postDelayed(runnable, 10)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
