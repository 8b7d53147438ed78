/*
 * Runs a looping circle reveal between two layers and draws each frame of it. setup stores the
 * transition state and bounds, then start sizes the two animators to a radius range and chains
 * them so the circle grows and then shrinks, each one's end starting the other while running is
 * true. On every frame a RevealUpdateListener passes the radius to updateCircle, which rebuilds
 * circlePath, then resets transformMatrix and invokes onRevealEnd. draw combines each layer's
 * matrix with transformMatrix and clips the circle out of the foreground pass. stop clears running
 * before cancelling, so the end callbacks do not restart the loop.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region

import androidx.compose.ui.graphics.k0_2

import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import interpolation.CurveInterpolator
import transition.ActionInvoker
import transition.MediaTransition
import kotlin.math.hypot

/**
 * This drawer draws each frame of circle reveal animation.
 * */
class CircleRevealDrawer : BeforeAfterDrawer {

    /**
     * Stays null until setup receives a ZoomOutWithCircleMask; start does nothing while it is
     * null.
     */
    var state: MediaTransition.ZoomOutWithCircleMask? = null
    /**
     * True between start and stop; the animators' end callbacks check it, so the grow and shrink
     * cycle only continues while it is set.
     */
    var running = false
    /**
     * Invoked once in start and again after every frame update, not only when the reveal finishes.
     */
    var onRevealEnd: ActionInvoker? = null
    /**
     * Copy of the view rectangle from setup; its center is the circle's center and its larger side
     * sets the largest radius.
     */
    val bounds = RectF()

    val foregroundMatrix = Matrix()
    val foregroundRect = RectF()
    val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val backgroundMatrix = Matrix()
    val backgroundRect = RectF()
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val circleRect = RectF(0f, 0f, 0f, 0f)
    val circlePath = Path()

    /**
     * Two separate listener instances, so stop can detach them and start can attach one to each
     * animator again.
     */
    val outUpdateListener = RevealUpdateListener(this)
    val inUpdateListener = RevealUpdateListener(this)

    val transformMatrix = Matrix()
    /**
     * Scratch matrix reused by draw to combine a layer's matrix with transformMatrix without
     * allocating on each frame.
     */
    val tempMatrix = Matrix()

    /**
     * Grows the radius; start fills in the range. Its end listener starts circleInAnimator, and
     * both start delays apply on every start, so each grow and each shrink is preceded by a pause.
     */
    val circleOutAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800
        interpolator = CurveInterpolator()
        startDelay = 800
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                if (running) circleInAnimator.start()
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    /**
     * Shrinks the radius back to zero and, while running, hands control back to circleOutAnimator
     * to repeat the cycle.
     */
    val circleInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800
        startDelay = 1200
        interpolator = CurveInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                if (running) circleOutAnimator.start()
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    override fun draw(canvas: Canvas) {
        tempMatrix.reset()
        tempMatrix.set(backgroundMatrix)
        tempMatrix.postConcat(transformMatrix)

        k0_2.h(canvas, null, tempMatrix, backgroundPaint)

        // The background pass runs before the save, with no clip; the DIFFERENCE clip then limits
        // only the foreground pass to the area outside circlePath.
        val saveCount = canvas.save()
        try {
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE)

            tempMatrix.reset()
            tempMatrix.set(foregroundMatrix)
            tempMatrix.postConcat(transformMatrix)

            k0_2.h(canvas, null, tempMatrix, foregroundPaint)
        } finally {
            // restoreToCount in finally drops the clip even if the foreground pass throws, so
            // later work on this canvas is not clipped.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setup(
        view: BeforeAfterImageView?,
        viewRect: RectF,
        viewState: MediaTransition,
        onRevealEnd: ActionInvoker?
    ) {
        // Any other transition type is ignored: no state, bounds or callback are stored and
        // nothing starts.
        if (viewState is MediaTransition.ZoomOutWithCircleMask) {
            state = viewState

            bounds.set(viewRect)
            this.onRevealEnd = onRevealEnd
            start()
        }
    }

    override fun start() {
        // The guard makes repeated calls a no-op while running, which also keeps the update
        // listeners from being added twice.
        if (state != null && !running) {
            running = true

            fun calculateParams(
                width: Float,
                height: Float,
                maxWidth: Float,
                maxHeight: Float
            ): Pair<Float, Matrix> {
                // Center-crop fit: the larger ratio makes the max size cover width by height, and
                // the translation shifts by half the overflow. For width 1000, height 500 and max
                // 500 by 500, the scale is 2, the x shift is 0 and the y shift is -(1000 - 500) /
                // 2 = -250.
                val targetScale = Math.max(width / maxWidth, height / maxHeight)
                val matrix = Matrix().apply {
                    setScale(targetScale, targetScale)
                    postTranslate(
                        -(maxWidth * targetScale - width) / 2,
                        -(maxHeight * targetScale - height) / 2
                    )
                }
                return Pair(targetScale, matrix)
            }

            val (_, matrix) = calculateParams(
                width = bounds.width(),
                height = bounds.height(),
                maxWidth = 0f,
                maxHeight = 0f
            )
            foregroundMatrix.set(matrix)
            foregroundRect.set(RectF(0f, 0f, 0f, 0f))

            val (_, backgroundMatrix) = calculateParams(
                width = bounds.width(),
                height = bounds.height(),
                maxWidth = 0f,
                maxHeight = 0f
            )
            this.backgroundMatrix.set(backgroundMatrix)
            backgroundRect.set(RectF(0f, 0f, 0f, 0f))

            // The radius runs from 0 to half the larger side; for 1080 by 1920 bounds that is 0 to
            // 960.
            circleOutAnimator.setFloatValues(
                0f,
                Math.max(bounds.width(), bounds.height()) / 2
            )
            circleInAnimator.setFloatValues(
                Math.max(bounds.width(), bounds.height()) / 2,
                0f
            )

            val backgroundSize = Math.max(bounds.width(), bounds.height())
            val backgroundScaleX = 1f
            val backgroundScaleY = 1f
            transformMatrix.setScale(
                backgroundScaleX,
                backgroundScaleY,
                bounds.centerX(),
                bounds.centerY()
            )
            onRevealEnd?.invoke()

            // Listeners are attached here because stop removes all of them, and they must be in
            // place before circleOutAnimator starts.
            circleInAnimator.addUpdateListener(inUpdateListener)
            circleOutAnimator.addUpdateListener(outUpdateListener)

            circleOutAnimator.start()
        }
    }

    override fun stop() {
        // running is cleared first because cancel also reports the end to the listeners, and the
        // end callbacks would otherwise start the other animator again.
        running = false
        circleInAnimator.removeAllUpdateListeners()
        circleOutAnimator.removeAllUpdateListeners()
        circleInAnimator.cancel()
        circleOutAnimator.cancel()
    }

    /**
     * Update internal circle each frame regarding circle animation.
     *
     * @param radius of circle
     */
    fun updateCircle(radius: Float) {
        // Builds a square of side 2 * radius around the bounds center. The path circle uses half
        // its diagonal, so radius 100 gives a circle of about 141.4.
        circleRect.set(
            bounds.centerX() - radius,
            bounds.centerY() - radius,
            bounds.centerX() + radius,
            bounds.centerY() + radius
        )
        circlePath.reset()
        circlePath.addCircle(
            circleRect.centerX(),
            circleRect.centerY(),
            hypot(circleRect.width() / 2, circleRect.height() / 2),
            Path.Direction.CW
        )
    }
}
