/*
 * Draws a before/after pair as center-cropped bitmaps, with the after image clipped to a rectangle
 * whose right edge sweeps across the view and a white divider bar on that edge. setup stores a
 * SlideHalfAndContinueWithDivider state, bounds, bitmaps, delays and callback, then calls
 * prepareAndStart. That method builds the matrices and starts three animators chained by their end
 * listeners: right to left, left to middle, middle to right, then around again. Each animator
 * feeds slideRect.right through a type-0 DrawerViewUpdateListener. cancel breaks the loop, and
 * until then started blocks a second start.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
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
class SlideBeforeAfterDrawer : BeforeAfterDrawer {

    /**
     * The slide half and reverse with divider state.
     */
    private var state: MediaTransition.SlideHalfAndContinueWithDivider? = null

    /**
     * The invoker.
     */
    var callback: ActionInvoker? = null

    /**
     * The started state.
     */
    private var started = false

    /**
     * The left bitmap.
     */
    private var leftBitmap: Bitmap? = null

    /**
     * The right bitmap.
     */
    private var rightBitmap: Bitmap? = null

    /**
     * The center bitmap.
     */
    private var centerBitmap: Bitmap? = null

    /**
     * The bounds of the drawing surface.
     */
    private val viewBounds = RectF()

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
     * The right bitmap matrix.
     */
    private val rightMatrix = Matrix()

    /**
     * The slide animation rect.
     */
    val slideRect: RectF = RectF()

    /**
     * The right bitmap bounds.
     */
    private val rightBounds = RectF()

    /**
     * The right drawing paint.
     */
    private val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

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
     * The left to middle value animator.
     */
    private val slideFromLeftToMiddleValueAnimator: ValueAnimator

    /**
     * The center to right value animator.
     */
    private val slideFromMiddleToRightValueAnimator: ValueAnimator

    /**
     * the right to left screen value animator.
     */
    private val slideFromRightToLeftValueAnimator: ValueAnimator

    /**
     * The drawer update listeners.
     */
    private val leftToMiddleUpdate = DrawerViewUpdateListener(this, 0)
    /**
     * All three listeners use type 0, so each writes the animated value into slideRect.right and
     * refreshes the divider; prepareAndStart re-adds these same instances after cancel has removed
     * them.
     */
    private val middleToRightUpdate = DrawerViewUpdateListener(this, 0)
    private val rightToLeftUpdate = DrawerViewUpdateListener(this, 0)

    /**
     * Cancels drawer.
     */
    override fun cancel() {
        // started is cleared first because ValueAnimator.cancel also fires onAnimationEnd, whose
        // listeners in init would otherwise start the next animator in the loop.
        started = false
        // Update listeners are removed before cancelling so no further value reaches slideRect;
        // prepareAndStart adds them again, and without this removal each restart would stack
        // another copy.
        slideFromLeftToMiddleValueAnimator.removeAllUpdateListeners()
        slideFromMiddleToRightValueAnimator.removeAllUpdateListeners()
        slideFromRightToLeftValueAnimator.removeAllUpdateListeners()
        slideFromLeftToMiddleValueAnimator.cancel()
        slideFromMiddleToRightValueAnimator.cancel()
        slideFromRightToLeftValueAnimator.cancel()
    }

    /**
     * Draws slide half screen.
     */
    override fun draw(canvas: Canvas) {
        // Until both the before and after bitmaps exist, only the placeholder bitmap is drawn,
        // using centerMatrix.
        if (leftBitmap == null || rightBitmap == null) {
            canvas.drawBitmapWithMatrix(
                bitmap = centerBitmap,
                matrix = centerMatrix,
                paint = centerPaint
            )
        } else {
            // The before bitmap covers the whole view; the after bitmap is painted over it only
            // inside slideRect, so the area left of slideRect.right shows the after image.
            canvas.drawBitmapWithMatrix(
                bitmap = leftBitmap,
                matrix = leftMatrix,
                paint = leftPaint
            )
            // withSave restores the canvas after the block, so the clip does not affect the
            // divider drawn next.
            canvas.withSave {
                clipRect(slideRect)
                canvas.drawBitmapWithMatrix(
                    rightBitmap,
                    rightMatrix,
                    rightPaint
                )
            }
            // The divider is drawn last so it sits on top of both images.
            canvas.drawRect(overlayRect, overlayPaint)
        }
    }

    /**
     * Setup variables.
     */
    override fun setup(view: BeforeAfterImageView?, viewRect: RectF, viewState: MediaTransition, action: ActionInvoker?) {
        // Any other transition is ignored and leaves the drawer's previous state untouched.
        if (viewState !is MediaTransition.SlideHalfAndContinueWithDivider) {
            return
        }
        state = viewState
        viewBounds.set(viewRect)
        callback = action
        // These delays replace the defaults set in init and apply on every start: each
        // left-to-middle run waits startDelay, and each right-to-left run waits reverseDelay.
        slideFromLeftToMiddleValueAnimator.startDelay = viewState.startDelay
        slideFromRightToLeftValueAnimator.startDelay = viewState.reverseDelay
        // The placeholder goes to centerBitmap, while the before and after images feed the left
        // and right layers.
        centerBitmap = viewState.placeholderMediaState
        leftBitmap = viewState.beforeImageMediaState
        rightBitmap = viewState.afterImageMediaState
        // If the loop is already running, prepareAndStart does nothing, so new bitmaps are drawn
        // with the previous matrices and ranges until cancel clears started and a later
        // prepareAndStart runs.
        prepareAndStart()
    }

    /**
     * Prepare and start animation.
     */
    override fun prepareAndStart() {
        // Runs once per cancel cycle and only when both the before and after bitmaps are present;
        // otherwise draw keeps showing the placeholder.
        if (state != null && !started && leftBitmap != null && rightBitmap != null) {
            started = true

            // Each layer gets a center-crop transform: the larger of the two axis ratios makes the
            // bitmap cover the view, and the overflow is split evenly as a negative offset. For a
            // 1080x1920 view and a 1000x1000 bitmap, the scale is max(1.08, 1.92) = 1.92, the
            // bitmap becomes 1920x1920, deltaLeft is -(1920 - 1080) / 2 = -420 and deltaTop is 0.
            val centerWidth = centerBitmap?.width?.toFloat() ?: 0f
            val centerHeight = centerBitmap?.height?.toFloat() ?: 0f
            val centerScale = max(viewBounds.width() / centerWidth, viewBounds.height() / centerHeight)
            val centerDeltaLeft = -(centerWidth * centerScale - viewBounds.width()) / 2f
            val centerDeltaTop = -(centerHeight * centerScale - viewBounds.height()) / 2f
            // The scale is applied first and the translation after it, so the offsets are in view
            // pixels.
            val tempCenterMatrix = Matrix()
            tempCenterMatrix.setScale(centerScale, centerScale)
            tempCenterMatrix.postTranslate(centerDeltaLeft, centerDeltaTop)
            centerMatrix.set(tempCenterMatrix)
            centerBounds.set(RectF(0f, 0f, centerWidth, centerHeight))

            // The same center crop is applied to the before bitmap, which is drawn unclipped
            // across the whole view.
            val beforeWidth = leftBitmap?.width?.toFloat() ?: 0f
            val beforeHeight = leftBitmap?.height?.toFloat() ?: 0f
            val beforeScale = max(viewBounds.width() / beforeWidth, viewBounds.height() / beforeHeight)
            val beforeDeltaLeft = -(beforeWidth * beforeScale - viewBounds.width()) / 2f
            val beforeDeltaTop = -(beforeHeight * beforeScale - viewBounds.height()) / 2f
            val tempLeftMatrix = Matrix()
            tempLeftMatrix.setScale(beforeScale, beforeScale)
            tempLeftMatrix.postTranslate(beforeDeltaLeft, beforeDeltaTop)
            leftMatrix.set(tempLeftMatrix)
            leftBounds.set(RectF(0f, 0f, beforeWidth, beforeHeight))

            // The same center crop is applied to the after bitmap, which draw clips to slideRect.
            val afterWidth = rightBitmap?.width?.toFloat() ?: 0f
            val afterHeight = rightBitmap?.height?.toFloat() ?: 0f
            val afterScale = max(viewBounds.width() / afterWidth, viewBounds.height() / afterHeight)
            // Half-width of the divider bar; updateOverlay extends the bar this far to each side
            // of the edge.
            val dividerWidth = state?.dividerWidthInPixel ?: 0f
            val afterDeltaLeft = -(afterWidth * afterScale - viewBounds.width()) / 2f
            val afterDeltaTop = -(afterHeight * afterScale - viewBounds.height()) / 2f
            val tempRightMatrix = Matrix()
            tempRightMatrix.setScale(afterScale, afterScale)
            tempRightMatrix.postTranslate(afterDeltaLeft, afterDeltaTop)
            rightMatrix.set(tempRightMatrix)
            rightBounds.set(RectF(0f, 0f, afterWidth, afterHeight))

            // The edge starts past the right side by the divider width, so the after image fills
            // the view and the divider is fully offscreen before the first animator runs.
            slideRect.set(
                RectF(
                    -dividerWidth,
                    viewBounds.top,
                    viewBounds.width() + dividerWidth,
                    viewBounds.bottom
                )
            )
            // For a 1000 px wide view and a 10 px divider, the ranges are -10 to 500, 500 to 1010,
            // and 1010 back to -10. The two forward halves join at the midpoint, and at -10 or
            // 1010 the bar lies entirely outside the view.
            slideFromLeftToMiddleValueAnimator.setFloatValues(-dividerWidth, viewBounds.width() / 2f)
            slideFromMiddleToRightValueAnimator.setFloatValues(viewBounds.width() / 2f, viewBounds.width() + dividerWidth)
            slideFromRightToLeftValueAnimator.setFloatValues(viewBounds.width() + dividerWidth, -dividerWidth)
            // The divider is placed for the initial edge, and the callback fires once before any
            // animator frame arrives.
            updateOverlay()
            callback?.invoke()
            // The listeners are re-attached on every start because cancel removes them.
            slideFromLeftToMiddleValueAnimator.addUpdateListener(leftToMiddleUpdate)
            slideFromMiddleToRightValueAnimator.addUpdateListener(middleToRightUpdate)
            slideFromRightToLeftValueAnimator.addUpdateListener(rightToLeftUpdate)
            // The loop begins with the right-to-left sweep, which waits reverseDelay and then
            // uncovers the before image from right to left.
            slideFromRightToLeftValueAnimator.start()
        }
    }

    /**
     * Updates overlay.
     */
    fun updateOverlay() {
        // The divider is a bar twice dividerWidthInPixel wide, centered on slideRect.right; with
        // an edge at 500 and a divider of 10, it spans 490 to 510. Nothing changes while state is
        // null.
        state?.let {
            overlayRect.set(
                slideRect.right - it.dividerWidthInPixel,
                slideRect.top,
                slideRect.right + it.dividerWidthInPixel,
                slideRect.bottom
            )
        }
    }

    /**
     * Creates the animators.
     */
    init {
        /**
         * The left to middle value animator.
         */
        slideFromLeftToMiddleValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // Animators are created with placeholder 0..0 ranges, and prepareAndStart sets the real
        // values. Each run lasts 1200 ms and waits 300 ms unless setup replaced the delay.
        slideFromLeftToMiddleValueAnimator.duration = 1200
        slideFromLeftToMiddleValueAnimator.interpolator = AnimationInterpolator()
        slideFromLeftToMiddleValueAnimator.startDelay = 300
        slideFromLeftToMiddleValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            // Chains to the next sweep; because started is false after cancel and cancel also
            // delivers onAnimationEnd, the loop stops here.
            override fun onAnimationEnd(animation: Animator?) {
                if (started) slideFromMiddleToRightValueAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        }
        )

        /**
         * The center to right value animator.
         */
        slideFromMiddleToRightValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // There is no start delay, so the sweep to the right continues directly from the midpoint.
        slideFromMiddleToRightValueAnimator.duration = 1200
        slideFromMiddleToRightValueAnimator.interpolator = AnimationInterpolator()
        slideFromMiddleToRightValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Hands over to the right-to-left sweep, which closes the loop.
                if (started) slideFromRightToLeftValueAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        }
        )

        /**
         * the right to left screen value animator.
         */
        slideFromRightToLeftValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        // Default 800 ms pause before the sweep back; setup replaces it with reverseDelay.
        slideFromRightToLeftValueAnimator.duration = 1200
        slideFromRightToLeftValueAnimator.startDelay = 800
        slideFromRightToLeftValueAnimator.interpolator = AnimationInterpolator()
        slideFromRightToLeftValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Restarts the cycle with the left-to-middle sweep.
                if (started) slideFromLeftToMiddleValueAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        }
        )
    }
}
