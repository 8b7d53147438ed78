/*
 * Loops a fade of the after image over the before image and the placeholder. setup copies the
 * bitmaps and delays from a FadeInFadeOut state and calls start. start computes a center-crop
 * matrix for each bitmap and launches the fade-out animator. While started is true, the two
 * animators chain each other through their end listeners, and their update listeners set
 * rightPaint's alpha and invoke the callback. cancel clears started, stops the chain and restores
 * full opacity. draw hands the center, left and right bitmaps to k0_2.h in that order, and
 * rightPaint is the only paint the animations change.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.graphics.k0_2
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import interpolation.FadeInterpolator
import transition.ActionInvoker
import transition.MediaTransition

class FadeInFadeOutDrawer : BeforeAfterDrawer {

    private val viewBounds = RectF()

    private val centerMatrix = Matrix()
    private val centerBounds = RectF()
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val leftMatrix = Matrix()
    private val leftBounds = RectF()
    private val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rightMatrix = Matrix()
    private val rightBounds = RectF()
    val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Both listeners run the same kind-0 alpha update; start attaches one to each animator and
     * cancel detaches them.
     */
    private val fadeInUpdateListener = DrawerUpdateListener(this, 0)
    private val fadeOutUpdateListener = AnimationUpdateListener(this, 0)

    /**
     * Raises the right alpha from 0 to 255. setup overwrites this delay with the state's
     * startDelay, so 300 ms holds only until then.
     */
    private var fadeInValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200
        interpolator = FadeInterpolator()
        startDelay = 300

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancelling an Animator also dispatches onAnimationEnd, so this check keeps
                // cancel from restarting the other animator.
                if (started) {
                    fadeOutValueAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Runs first and lowers the right alpha from 255 to 0; setup sets its delay from reverseDelay.
     */
    private var fadeOutValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 1200
        interpolator = FadeInterpolator()

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (started) {
                    fadeInValueAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Public so the update listeners can invoke it after each alpha change.
     */
    var callback: ActionInvoker? = null
    /**
     * Guards start against running twice, which would add the update listeners a second time.
     */
    private var started = false

    /**
     * Null until setup receives a FadeInFadeOut; start does nothing before that.
     */
    private var state: MediaTransition.FadeInFadeOut? = null

    private var leftBitmap: Bitmap? = null
    private var rightBitmap: Bitmap? = null
    private var centerBitmap: Bitmap? = null

    override fun setup(
        view: BeforeAfterImageView?,
        viewRect: RectF,
        viewState: MediaTransition,
        callback: ActionInvoker?
    ) {
        // Any other transition type leaves the drawer untouched.
        if (viewState is MediaTransition.FadeInFadeOut) {
            this.state = viewState
            this.viewBounds.set(viewRect)

            this.callback = callback

            fadeInValueAnimator.startDelay = viewState.startDelay
            fadeOutValueAnimator.startDelay = viewState.reverseDelay

            centerBitmap = viewState.placeholderMediaState
            leftBitmap = viewState.beforeImageMediaState
            rightBitmap = viewState.afterImageMediaState

            // start may return early if a required bitmap is missing or the loop is already
            // running; the callback below is invoked either way.
            start()

            callback?.invoke()
        }
    }

    override fun start() {
        state ?: return

        if (started) {
            return
        }

        // The placeholder may be null; only the before and after bitmaps are needed to begin.
        if (leftBitmap == null || rightBitmap == null) {
            return
        }

        started = true

        centerBitmap.let { bitmap ->
            val rawWidth = bitmap?.width ?: 0
            val rawHeight = bitmap?.height ?: 0

            val bitmapWidth = rawWidth.toFloat()
            val bitmapHeight = rawHeight.toFloat()

            val width = viewBounds.width()
            val height = viewBounds.height()

            // Takes the larger ratio so the bitmap covers the view. Example: a 1000x1000 bitmap in
            // a 1080x1920 view gives max(1.08, 1.92) = 1.92, so the image becomes 1920x1920. It is
            // then shifted by -420 horizontally and 0 vertically, which splits the overflow evenly
            // on both sides.
            val scale = maxOf(width / bitmapWidth, height / bitmapHeight)

            val matrix = Matrix().apply {
                setScale(scale, scale)

                postTranslate(
                    -(bitmapWidth * scale - width) / 2f,
                    -(bitmapHeight * scale - height) / 2f
                )
            }

            centerMatrix.set(matrix)
            centerBounds.set(RectF(0f, 0f, bitmapWidth, bitmapHeight))
        }

        leftBitmap.let { bitmap ->
            val rawWidth = bitmap?.width ?: 0
            val rawHeight = bitmap?.height ?: 0

            val bitmapWidth = rawWidth.toFloat()
            val bitmapHeight = rawHeight.toFloat()
            val width = viewBounds.width()
            val height = viewBounds.height()

            val scale = maxOf(width / bitmapWidth, height / bitmapHeight)

            val matrix = Matrix().apply {
                setScale(scale, scale)

                postTranslate(
                    -(bitmapWidth * scale - width) / 2f,
                    -(bitmapHeight * scale - height) / 2f
                )
            }

            leftMatrix.set(matrix)
            leftBounds.set(RectF(0f, 0f, bitmapWidth, bitmapHeight))
        }

        rightBitmap.let { bitmap ->
            val rawWidth = bitmap?.width ?: 0
            val rawHeight = bitmap?.height ?: 0

            val bitmapWidth = rawWidth.toFloat()
            val bitmapHeight = rawHeight.toFloat()
            val width = viewBounds.width()
            val height = viewBounds.height()

            val scale = maxOf(width / bitmapWidth, height / bitmapHeight)

            val matrix = Matrix().apply {
                setScale(scale, scale)

                postTranslate(
                    -(bitmapWidth * scale - width) / 2f,
                    -(bitmapHeight * scale - height) / 2f
                )
            }

            rightMatrix.set(matrix)
            rightBounds.set(RectF(0f, 0f, bitmapWidth, bitmapHeight))
        }

        callback?.invoke()

        // Added here rather than at construction because cancel removes them; the started guard
        // keeps them from being added twice.
        fadeInValueAnimator.addUpdateListener(fadeInUpdateListener)
        fadeOutValueAnimator.addUpdateListener(fadeOutUpdateListener)

        // The loop begins with the fade-out, so the right image starts fully opaque before it
        // first fades.
        fadeOutValueAnimator.start()
    }

    override fun cancel() {
        // Cleared before the animators are cancelled, because their end listeners still fire on
        // cancel and read this flag.
        started = false
        // Leaves the right image fully opaque wherever the fade stopped.
        rightPaint.setAlpha(255)

        fadeInValueAnimator.removeAllUpdateListeners()
        fadeOutValueAnimator.removeAllUpdateListeners()

        fadeInValueAnimator.cancel()
        fadeOutValueAnimator.cancel()
    }

    override fun draw(canvas: Canvas) {
        k0_2.h(canvas, centerBitmap, centerMatrix, centerPaint)

        k0_2.h(canvas, leftBitmap, leftMatrix, leftPaint)

        // The finally restores the canvas to this save count even if the right bitmap's call
        // throws.
        val saveCount = canvas.save()

        try {
            k0_2.h(canvas, rightBitmap, rightMatrix, rightPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
