/*
 * Slides a floating action view down as the list scrolls down and back up as it scrolls up,
 * keeping the offset between zero and the view's maxTranslation. When scrolling stops, the view
 * snaps to offset zero or to maxTranslation, whichever is nearer.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import androidx.recyclerview.widget.RecyclerView

internal class FloatingActionScrollListener(private val view: FloatingActionView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Threshold is half the range: with maxTranslation 200, an offset of 80 snaps to 0 and
            // an offset of 120 snaps to 200.
            if (view.translationOffset < view.maxTranslation / 2.0F) {
                view
                    .animate()
                    .translationY(0.0F)
                    .setDuration(50L)
                    .start()
            } else {
                view
                    .animate()
                    .translationY(view.maxTranslation.toFloat())
                    .setDuration(50L)
                    .start()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // dy is positive when scrolling down, so the offset grows. The clamp below keeps it in the
        // range 0..maxTranslation; for example, 190 plus 30 becomes 200 when the maximum is 200.
        view.translationOffset += dy.toFloat()
        if (view.translationOffset <= 0.0F) {
            view.translationOffset = 0.0F
        } else if (view.translationOffset > view.maxTranslation) {
            view.translationOffset = view.maxTranslation.toFloat()
        }

        view
            .animate()
            .translationY(view.translationOffset)
            .setDuration(0L)
            .start()
    }

}
