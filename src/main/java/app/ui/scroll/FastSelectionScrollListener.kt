/*
 * Drives a show/hide slide of one view from a RecyclerView's scroll callbacks.
 * onScrollStateChanged records whether the user is dragging. onScrolled adds each delta to a
 * running total and picks an animation: near the starting position it brings the view back, and
 * further down only drags move it, down to hide and up to show. The showing and hiding flags are
 * shared by these callbacks and the animation end listeners, so a running animation is not started
 * again.
 */
package app.ui.scroll

import android.animation.Animator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import anim.SimpleAnimatorListener

/**
 * Slides targetView up by hideOffset while the list is dragged downward. It slides it back to 0
 * when dragged up or when the scroll position is near the top.
 */
class FastSelectionScrollListener(
    private val targetView: View,
    private val hideOffset: Float
) : RecyclerView.OnScrollListener() {

    /**
     * Starts idle. Only the DRAGGING state lets the view hide, so flings and programmatic scrolls
     * past the top zone never move it.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Running sum of vertical deltas since this listener was created. It is never reset, so it
     * measures the distance from the starting position.
     */
    private var totalDy = 0
    private var showing = false
    private var hiding = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Kept for onScrolled, which does not receive the state.
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Example with hideOffset 120: scrolling down 50 px leaves totalDy 50, below 120, so the
        // view is shown. Once totalDy passes 120 during a downward drag, it hides.
        totalDy += dy

        when {
            // scrolled near top → show
            totalDy < hideOffset -> {
                if (targetView.translationY < hideOffset && !showing) {
                    targetView.animate()
                        .translationY(0f)
                        .setDuration(300)
                        .setListener(object : SimpleAnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                showing = false
                            }
                        })
                        .start()
                    // The flag is set once the animation starts and cleared when it ends. It stops
                    // each onScrolled call from restarting the same animation. Clearing hiding
                    // lets a reverse animation begin mid-way.
                    showing = true
                    hiding = false
                }
            }
            // while the user drags the list
            scrollState == RecyclerView.SCROLL_STATE_DRAGGING -> {
                when {
                    dy > 0 -> { // scrolling down → hide
                        // Only hiding guards this, so a show animation that is running is taken
                        // over by the hide, since animate() drives the same translationY of the
                        // same view.
                        if (!hiding) {
                            // With hideOffset 120, translationY goes to -120 over 300 ms, moving
                            // the view up out of place.
                            targetView.animate()
                                .translationY(-hideOffset)
                                .setDuration(300)
                                .setListener(object : SimpleAnimatorListener {
                                    override fun onAnimationEnd(animation: Animator) {
                                        hiding = false
                                    }
                                })
                                .start()
                            hiding = true
                            showing = false
                        }
                    }
                    else -> { // scrolling up or not moving → show
                        if (!showing) {
                            targetView.animate()
                                .translationY(0f)
                                .setDuration(300)
                                .setListener(object : SimpleAnimatorListener {
                                    override fun onAnimationEnd(animation: Animator) {
                                        showing = false
                                    }
                                })
                                .start()
                            showing = true
                            hiding = false
                        }
                    }
                }
            }
        }
    }
}
