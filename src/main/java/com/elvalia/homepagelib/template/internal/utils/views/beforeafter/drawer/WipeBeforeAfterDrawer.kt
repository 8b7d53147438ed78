/*
 * Draws a zoom-and-wipe transition: two layers each combine a fit matrix with a shared zoom
 * matrix, the second layer is clipped to slideRect, and a divider rect follows slideRect.right.
 * setup accepts only a ZoomAndSlideWithDivider state, sets the edge range to the view width and
 * calls prepareAndStart. Two animators start each other from their end listeners, so the edge
 * sweeps right and then left repeatedly. Each frame goes through DrawerScaleUpdateListener, which
 * moves the edge, refreshes the divider, raises the zoom and notifies the callback, while cancel
 * sets isCancelled so the chain stops.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.graphics.drawBitmapWithMatrix
import androidx.core.graphics.withSave
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import interpolator.AnimationInterpolator
import transition.ActionInvoker
import transition.MediaTransition
import kotlin.math.max

/**
 * The before after image view drawer.
 */
class WipeBeforeAfterDrawer : BeforeAfterDrawer {

    /**
     * The wipe state.
     */
    private var state: MediaTransition.ZoomAndSlideWithDivider? = null

    /**
     * The invoker.
     */
    var callback: ActionInvoker? = null

    /**
     * The bounds of the drawing surface.
     */
    val viewBounds = RectF()

    /**
     * The center bitmap matrix.
     */
    private val centerMatrix = Matrix()

    /**
     * The center bitmap bounds.
     */
    private val centerBounds = RectF()

    /**
     * The center drawing paint.
     */
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The left bitmap matrix.
     */
    private val leftMatrix = Matrix()

    /**
     * The left bitmap bounds.
     */
    private val leftBounds = RectF()

    /**
     * The left drawing paint.
     */
    private val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The slide animation rect.
     */
    val slideRect: RectF = RectF()

    /**
     * The slider drawing paint.
     */
    private val overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * The divider rect.
     */
    private val overlayRect: RectF = RectF()

    /**
     * The zoom matrix.
     */
    val scaleMatrix = Matrix()

    /**
     * The draw matrix.
     */
    private val drawMatrix = Matrix()

    /**
     * The Slide to right value animator.
     */
    private val slideToRightValueAnimator: ValueAnimator

    /**
     *  Slide to left value animator.
     */
    private val slideToLeftValueAnimator: ValueAnimator

    /**
     * Whether the wipe loop was cancelled.
     */
    private var isCancelled = false

    /**
     * Cancels drawer.
     */
    override fun cancel() {
        // The flag is set before cancelling because ValueAnimator.cancel also calls
        // onAnimationEnd, which would otherwise start the opposite animator.
        isCancelled = true
        slideToRightValueAnimator.cancel()
        slideToLeftValueAnimator.cancel()
    }

    /**
     * Draws the zoomed layers and the divider.
     */
    override fun draw(canvas: Canvas) {
        // Each layer's matrix is its fit matrix followed by scaleMatrix, so the zoom is applied in
        // view coordinates around the view center that DrawerScaleUpdateListener sets.
        drawMatrix.reset()
        drawMatrix.set(centerMatrix)
        drawMatrix.postConcat(scaleMatrix)
        canvas.drawBitmapWithMatrix(
            bitmap = null,
            matrix = drawMatrix,
            paint = centerPaint
        )
        // The second layer is limited to slideRect, which spans from the left side to the moving
        // right edge, and withSave restores the clip before the divider is drawn.
        canvas.withSave {
            clipRect(slideRect)
            drawMatrix.reset()
            drawMatrix.set(leftMatrix)
            drawMatrix.postConcat(scaleMatrix)
            canvas.drawBitmapWithMatrix(
                bitmap = null,
                matrix = drawMatrix,
                paint = leftPaint
            )
        }
        // The divider is drawn last, above both layers.
        canvas.drawRect(overlayRect, overlayPaint)
    }

    /**
     * Setup variables.
     */
    override fun setup(view: BeforeAfterImageView?, viewRect: RectF, viewState: MediaTransition, action: ActionInvoker?) {
        // Other transitions are ignored and leave the previous state in place.
        if (viewState !is MediaTransition.ZoomAndSlideWithDivider) {
            return
        }
        state = viewState
        viewBounds.set(viewRect)
        callback = action
        val centerWidth = 0f
        val centerHeight = 0f
        val centerScale = max(viewBounds.width() / centerWidth, viewBounds.height() / centerHeight)
        val centerDeltaLeft = -(centerWidth * centerScale - viewBounds.width()) / 2f
        val centerDeltaTop = -(centerHeight * centerScale - viewBounds.height()) / 2f
        val tempCenterMatrix = Matrix()
        tempCenterMatrix.setScale(centerScale, centerScale)
        tempCenterMatrix.postTranslate(centerDeltaLeft, centerDeltaTop)
        centerMatrix.set(tempCenterMatrix)
        centerBounds.set(RectF(0f, 0f, centerWidth, centerHeight))
        val leftWidth = 0f
        val leftHeight = 0f
        val leftScale = max(viewBounds.width() / leftWidth, viewBounds.height() / leftHeight)
        val leftDeltaLeft = -(leftWidth * leftScale - viewBounds.width()) / 2f
        val leftDeltaTop = -(leftHeight * leftScale - viewBounds.height()) / 2f
        val tempLeftMatrix = Matrix()
        tempLeftMatrix.setScale(leftScale, leftScale)
        tempLeftMatrix.postTranslate(leftDeltaLeft, leftDeltaTop)
        leftMatrix.set(tempLeftMatrix)
        leftBounds.set(RectF(0f, 0f, leftWidth, leftHeight))
        // The edge starts at x = 0, so the clipped layer is hidden until the first sweep widens
        // it.
        slideRect.set(
            RectF(
                0f,
                viewBounds.top,
                0f,
                viewBounds.bottom
            )
        )

        // For a 1000 px wide view, the edge sweeps from 0 to 1000 and back, and the zoom from
        // DrawerScaleUpdateListener goes from 1.0 to 1.2 and back.
        slideToRightValueAnimator.setFloatValues(0f, viewBounds.width())
        slideToLeftValueAnimator.setFloatValues(viewBounds.width(), 0f)
        // The divider is placed for the starting edge before the first frame.
        updateOverlay()
        prepareAndStart()
    }

    /**
     * Updates overlay.
     */
    fun updateOverlay() {
        // Keeps the divider on slideRect.right with the same height as slideRect, and only once a
        // state has been stored.
        if (state != null) {
            overlayRect.set(
                slideRect.right - 0f,
                slideRect.top,
                slideRect.right + 0f,
                slideRect.bottom
            )
        }
    }

    /**
     * Starts animator.
     */
    override fun prepareAndStart() {
        // Clearing the flag re-enables the end-listener chain after an earlier cancel.
        isCancelled = false
        // isStarted is also true during a start delay, so this guard keeps a second call from
        // starting a parallel loop.
        if (!slideToRightValueAnimator.isStarted && !slideToLeftValueAnimator.isStarted) {
            slideToRightValueAnimator.start()
        }
    }

    /**
     * Creates the animators.
     */
    init {
        /**
         * The slide to right value animator.
         */
        slideToRightValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // The 0..0 range is a placeholder that setup replaces with 0 to the view width; each
        // rightward sweep waits 500 ms and then takes 1200 ms.
        slideToRightValueAnimator.duration = 1200
        slideToRightValueAnimator.interpolator = AnimationInterpolator()
        slideToRightValueAnimator.startDelay = 500
        slideToRightValueAnimator.addUpdateListener(DrawerScaleUpdateListener(this, 0))
        slideToRightValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // The two end listeners start each other unless cancelled, so the wipe repeats
                // back and forth.
                if (!isCancelled) slideToLeftValueAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        }
        )

        /**
         * The slide to left value animator.
         */
        slideToLeftValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // There is no delay, so the sweep back starts as soon as the rightward one ends.
        slideToLeftValueAnimator.duration = 1200
        slideToLeftValueAnimator.interpolator = AnimationInterpolator()
        slideToLeftValueAnimator.addUpdateListener(DrawerScaleUpdateListener(this, 0))
        slideToLeftValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Returns to the rightward sweep, which waits its 500 ms delay again.
                if (!isCancelled) slideToRightValueAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        }
        )
    }
}
