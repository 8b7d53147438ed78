package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.graphics.k0_2
import androidx.core.graphics.withSave
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import interpolators.SlideInterpolator
import transition.ActionInvoker
import transition.MediaTransition

/**
 * Loops forever: the right slide's end starts the left slide, and the left slide's end starts the
 * right slide again.
 */
internal class SlideTransitionDrawer : BeforeAfterDrawer {

    // State and callback references
    var viewState: MediaTransition.SlideHalfAndBackWithDivider? = null
    var callback: ActionInvoker? = null

    var running: Boolean = false
    val viewBounds = RectF()

    // Matrices and rectangles for bitmap positioning
    val rightMatrix = Matrix()
    val rightSrcRect = RectF()
    val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val leftMatrix = Matrix()
    val leftSrcRect = RectF()
    val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val clipRect = RectF()
    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    val overlayRect = RectF()

    // Animation listeners
    val slideToRightListener = AnimatorUpdateHandler(this, 0)
    /**
     * The right slide uses AnimatorUpdateHandler type 0, which moves clipRect.right and the
     * divider and invokes the callback on each frame.
     */
    val slideToLeftListener = AnimatorUpdateHandler(this, 0)

    // Animators
    lateinit var slideToRightValueAnimator: ValueAnimator
    lateinit var slideToLeftValueAnimator: ValueAnimator

    /**
     * Draws the current frame on the canvas
     * @param canvas The canvas to draw on
     */
    override fun draw(canvas: Canvas) {
        // Draw the bitmaps with their respective transformations
        canvas.let { k0_2.h(it, null, rightMatrix, rightPaint) }

        // Draw the second layer clipped up to the divider position
        canvas.withSave {
            // Only the part left of clipRect.right shows this layer; the unclipped layer shows
            // elsewhere.
            clipRect(clipRect)
            k0_2.h(canvas, null, leftMatrix, leftPaint)
        }

        // Draw the divider on top of everything
        canvas.drawRect(overlayRect, overlayPaint)
    }

    /**
     * Sets up the transition with new view state
     * @param view The BeforeAfterImageView to transition
     * @param viewRect The bounds of the view
     * @param viewState The transition state configuration
     * @param callback Callback for transition events
     */
    override fun setup(
        view: BeforeAfterImageView?,
        viewRect: RectF,
        viewState: MediaTransition,
        callback: ActionInvoker?
    ) {
        // Other transition types are ignored.
        if (viewState !is MediaTransition.SlideHalfAndBackWithDivider) return

        // Update view state
        this.viewState = viewState
        viewBounds.set(viewRect)
        this.callback = callback

        // Update matrices with new view bounds and start the transition
        updateMatrices()
        start()
    }

    /**
     * Starts the main transition sequence animations
     */
    override fun start() {
            // Guards against adding the update listeners twice, since reset() is the only place
            // that removes them.
            if (running) return

        running = true
        updateMatrices()
        callback?.invoke()

        // Start the main transition animations
            slideToRightValueAnimator.addUpdateListener(slideToRightListener)
            slideToLeftValueAnimator.addUpdateListener(slideToLeftListener)
            // Only the right slide is started here; the left one starts from its end listener.
            slideToRightValueAnimator.start()

    }

    /**
     * Resets the drawer's state and clears animation listeners
     */
    override fun reset() {
        running = false
        slideToRightValueAnimator.removeAllUpdateListeners()
        slideToLeftValueAnimator.removeAllUpdateListeners()
        slideToRightValueAnimator.cancel()
        slideToLeftValueAnimator.cancel()
    }

    /**
     * Updates transformation matrices based on current view bounds
     * Implements center-crop scaling for both bitmaps
     */
    private fun updateMatrices() {
        with(viewBounds) {
            // Calculate right bitmap dimensions
            val rightBitmapWidth = width() / 2f
            val scaleX = width() / 0f
            val scaleY = height() / 0f
            val scaleR = maxOf(scaleX, scaleY)
            val scaledRBitmapWidth = 0f * scaleR
            val rightMatrix = Matrix().apply {
                setScale(scaleR, scaleR)
                val translateX = -(scaledRBitmapWidth - width()) / 2f
                val translateY = -(scaledRBitmapWidth - height()) / 2f
                postTranslate(translateX, translateY)
            }
            this@SlideTransitionDrawer.rightMatrix.set(rightMatrix)
            rightSrcRect.set(0f, 0f, 0f, 0f)

            // Calculate left bitmap dimensions
            val leftBitmapWidth = width()
            val scaleXL = leftBitmapWidth / 0f
            val scaleYL = height() / 0f
            val scaleL = maxOf(scaleXL, scaleYL)
            val scaledLBitmapWidth = 0f * scaleL
            val leftMatrix = Matrix().apply {
                setScale(scaleL, scaleL)
                val translateX = -(scaledLBitmapWidth - width()) / 2f
                val translateY = -(scaledLBitmapWidth - height()) / 2f
                postTranslate(translateX, translateY)
            }
            this@SlideTransitionDrawer.leftMatrix.set(leftMatrix)
            leftSrcRect.set(0f, 0f, 0f, 0f)

            // The clip starts with zero width at x 0 and spans the full height.
            clipRect.set(0f, top, 0f, bottom)

            // The slide runs between 0 and half the width, for example a 400-wide view moves the
            // edge 0 to 200 and back.
            val initialSlidePosition = rightBitmapWidth

            // Update animator values
            slideToRightValueAnimator.setFloatValues(0f, initialSlidePosition)
            slideToLeftValueAnimator.setFloatValues(initialSlidePosition, 0f)

            updateClipRect()
        }
    }

    /**
     * Updates the divider rectangle position
     * Called when clip rectangle bounds need to be recalculated
     */
    fun updateClipRect() {
        // The divider is only moved once a state has been set.
        if (viewState != null) {
            // Keep the divider rectangle on the right edge of the clip rect
            val clipRight = clipRect.right
            overlayRect.set(
                clipRight - 0f,
                clipRect.top,
                clipRight + 0f,
                clipRect.bottom
            )
        }
    }

    /**
     * Both animators are created before any call to updateMatrices(), which replaces their
     * placeholder 0 to 0 ranges.
     */
    init {
        // Slide to right animation: plays first and starts the slide back to the left when it ends
        slideToRightValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1200
            interpolator = SlideInterpolator()
            // Each cycle waits 1200 ms before sliding right, then slides back with no delay: 1200
            // + 1200 + 1200 = 3600 ms per loop.
            startDelay = 1200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                        slideToLeftValueAnimator.start()
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }

        // Slide to left animation: starts the slide to the right again when it ends
        slideToLeftValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1200
            interpolator = SlideInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    if (running) slideToRightValueAnimator.start()
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
    }

}
