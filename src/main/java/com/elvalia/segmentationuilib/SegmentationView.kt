/*
 * Builds a photo-editing canvas: a subject is cut out of a base photo by a mask and drawn over a
 * chosen background, which can be the original photo, an image, a gradient, a color or
 * transparent, and can be blurred and desaturated. Shape layers sit behind or in front of the
 * subject, along with a fading trail of subject copies and a black drop shadow. Setters feed in
 * bitmaps and load results; background and shape loads run on an io thread and report back on the
 * main thread, where they refit matrices and redraw. All placement lives in shared matrices: fit
 * matrices come from the view size, gestures edit the transform, shape and trail matrices, and
 * both onDraw and the export read them. View state saves saturations, matrices and configuration,
 * and applies them only after layout, so that the size-driven fits do not overwrite them.
 */
package com.elvalia.segmentationuilib

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import background.Background
import background.BackgroundData
import background.BackgroundDataLoader
import io.reactivex.Single
import com.elvalia.imagenativelib.blur.ImageBlur
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapeScaleType
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import common.forEach
import common.safeDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import extensions.animateMotionOnBoarding
import extensions.applyColor
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat
import gesture.GestureDetectors
import gesture.MoveGestureDetector
import gesture.RotateGestureDetector
import gesture.ScaleDetector
import motion.MotionItem
import io.reactivex.schedulers.Schedulers
import shape.ShapeData
import shape.ShapeDataLoader
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * Custom view that listens to its own move, scale and rotate gestures; GestureDetectors is handed
 * the current segmentation type on every touch and routes the callbacks here.
 */
class SegmentationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), MoveGestureDetector.OnMoveListener, ScaleDetector.OnScaleListener,
    RotateGestureDetector.OnRotateListener {

    /**
     * Selects which layers pulse with the active tint and which detectors handle touches;
     * onTouchEvent requires it to be set before the first touch.
     */
    private var segmentationType: SegmentationType? = null
    /**
     * FROM_SAVED_STATE makes the next fitShape keep a restored shape matrix instead of refitting
     * it.
     */
    private var openType = OpenType.FROM_USER
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * The source photo: drawn as the plain background when no other background bitmap exists, and
     * masked to form the subject and its trail copies.
     */
    private var baseBitmap: Bitmap? = null
    /**
     * Mask whose alpha decides which base-photo pixels survive the SRC_IN draw with maskPaint; it
     * is also the source of the shadow.
     */
    private var editedMaskBitmap: Bitmap? = null
    /**
     * Blurred copy of getBackgroundBitmap, delivered asynchronously by imageBlur and drawn through
     * blurMatrix.
     */
    private var blurBitmap: Bitmap? = null
    private var shapeLoadResult: ShapeLoadResult? = null
    private var layerData: ShapeData? = null
    private var backgroundResult: BackgroundData? = null
    private val backgroundLoader =
        BackgroundDataLoader(context)
    private val shapeDataLoader = ShapeDataLoader(context)
    private var backgroundLoadDisposable: Disposable? = null
    private var shapeLoadDisposable: Disposable? = null
    private var configuration = SegmentationViewConfiguration()
    private var backgroundLoadResult: BackgroundResult? = null
    /**
     * Fits the whole base photo centered inside the view; the subject, the shadow and the end of
     * the trail are placed with it.
     */
    private val baseMatrix = Matrix()
    private val baseRect = RectF()
    /**
     * On-screen rectangle of the fitted background, or of the fitted photo when there is no
     * background bitmap; every draw is clipped to it and the export maps it onto the output
     * bitmap.
     */
    private val clipRect = RectF()
    private var viewBounds = RectF()
    /**
     * Places the shape bitmaps in the same pre-transform space as the subject; shape gestures edit
     * it directly.
     */
    private val shapeMatrix = Matrix()
    private val shapeRect = RectF()
    /**
     * Start position of the motion trail; it begins equal to baseMatrix, and motion drags move it
     * away.
     */
    private val imageMatrix = Matrix()
    /**
     * Trail copies of the subject, one per configuration.motionCount, whose matrices and alphas
     * are rebuilt by updateMotionMatrices.
     */
    private val motionItems = ArrayList<MotionItem>()
    /**
     * The user's pan, zoom and rotation of the whole composition, concatenated before every layer
     * except the background.
     */
    private val transformMatrix = Matrix()
    private val blurMatrix = Matrix()
    private val imageBlur = ImageBlur()
    /**
     * Rebuilt by setSaturationLevel; the filter it produces is applied to the background paint.
     */
    private val saturationMatrix = ColorMatrix()
    private val backgroundMatrix = Matrix()
    private val backgroundRect = RectF()
    var backgroundSaturationChangeListener: ((Float) -> Unit)? = null
    private val gestureHandlers = GestureDetectors(this)
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
    }
    /**
     * SRC_IN keeps base-photo pixels only where the mask drawn earlier in the same saved layer is
     * opaque, which produces the cut-out.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val maskColorMatrix = ColorMatrix()

    /**
     * The subject's shadow on the background: the cut-out's mask in black, laid under the subject
     * and moved down and right by SHADOW_OFFSET of the picture's size. The background panel's
     * shadow slider sets its alpha (0..255); 0, the start, draws no shadow.
     */
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
        it.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        it.alpha = 0
    }
    /**
     * Scratch matrix rebuilt on each drawShadow call from baseMatrix plus the shadow offset.
     */
    private val shadowMatrix = Matrix()
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
    }
    private val motionPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
    }
    private val activeLayerPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isFilterBitmap = true
        it.color = ContextCompat.getColor(context, R.color.colorRedActiveLayer)
    }
    /**
     * Pulses the active tint alpha from 0 up to 220 and back to 0 over 600 ms, linearly, so the
     * peak comes at 300 ms; each step redraws.
     */
    private val activeAnimator = ValueAnimator.ofInt(0, 220, 0).also {
        it.duration = 600
        it.interpolator = LinearInterpolator()
        it.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            activeLayerPaint.alpha = value
            invalidate()
        }

        it.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            // Resetting alpha to 0 on cancel keeps an interrupted pulse from leaving a tint
            // behind, since updateActiveAnimation cancels before each restart.
            override fun onAnimationCancel(animation: Animator) {
                activeLayerPaint.alpha = 0
                invalidate()
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }
    /**
     * Remembers whether the motion onboarding animation has already run, so that it runs at most
     * once.
     */
    private val loadingFlag = SegmentationOnboardingState()
    /**
     * While true, the background paint follows the mask saturation; it turns false once a separate
     * background (Image, Gradient or Color) is shown, and that background keeps its own
     * saturation.
     */
    private var awaitingSegmentation = true
    private var maskSaturation = 1f
    private var backgroundSaturation = 1f
    /**
     * Scratch buffers reused by the scale gestures to avoid allocating on every event.
     */
    private val touchPoints = FloatArray(2)
    private val inverseTouchMatrix = Matrix()
    private val inverseMatrix = Matrix()

    /**
     * Save is enabled so onSaveInstanceState runs, and the trail list is filled to the configured
     * count before any draw or gesture uses it.
     */
    init {
        setSaveEnabled(true)
        resetMotionItems()
    }

    /**
     * Chooses the bitmap to blur: the loaded image for Image, Gradient and Color, none for
     * Transparent, and the base photo for Original or when no background has loaded.
     */
    private fun getBackgroundBitmap(): Bitmap? {
        return when (backgroundResult?.background) {
            is Background.Image,
            is Background.Gradient,
            is Background.Color -> backgroundResult?.background?.bitmap

            is Background.Transparent -> null

            is Background.Original,
            null -> baseBitmap
        }
    }

    /**
     * Fits the background bitmap centered inside the view. For example, a 1000x1000 bitmap in a
     * 1080x1920 view gets scale min(1.08, 1.92) = 1.08, dx 0 and dy (1920 - 1080) / 2 = 420.
     * Callers must have a non-null backgroundResult.
     */
    fun updateBackgroundFit() {
        val width = backgroundResult!!.background?.bitmap?.width ?: 0
        val height = backgroundResult!!.background?.bitmap?.height ?: 0
        backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())
        val scale = min(viewBounds.width() / backgroundRect.width(), viewBounds.height() / backgroundRect.height())
        val dx = (viewBounds.width() - backgroundRect.width() * scale) / 2
        val dy = (viewBounds.height() - backgroundRect.height() * scale) / 2

        backgroundMatrix.reset()
        backgroundMatrix.setScale(scale, scale)
        backgroundMatrix.postTranslate(dx, dy)
        invalidate()
    }

    /**
     * Same centered fit as fitBaseMatrix, applied to the trail start: a 1000x750 photo in
     * 1080x1920 gets scale 1.08, dx 0 and dy (1920 - 810) / 2 = 555. The trail is then rebuilt, so
     * any motion offset is lost.
     */
    fun fitImageMatrix() {
        val scale = min(viewBounds.width() / baseRect.width(), viewBounds.height() / baseRect.height())
        val dx = (viewBounds.width() - baseRect.width() * scale) / 2
        val dy = (viewBounds.height() - baseRect.height() * scale) / 2

        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(dx, dy)
        updateMotionMatrices()
        invalidate()
    }

    /**
     * Requires baseRect to hold the photo size, so setBitmap sets it first.
     */
    fun fitBaseMatrix() {
        val scale = min(viewBounds.width() / baseRect.width(), viewBounds.height() / baseRect.height())
        val dx = (viewBounds.width() - baseRect.width() * scale) / 2
        val dy = (viewBounds.height() - baseRect.height() * scale) / 2

        baseMatrix.setScale(scale, scale)
        baseMatrix.postTranslate(dx, dy)
        invalidate()
    }

    /**
     * Sizes the shape from its first layer's bitmap and centers it in clipRect; nothing happens
     * until both the shape result and at least one layer are present.
     */
    fun fitShape() {
        if (shapeLoadResult == null || layerData?.layers.isNullOrEmpty()) {
            return
        }

        val width = layerData!!.layers.first().bitmap?.width ?: 0
        val height = layerData!!.layers.first().bitmap?.height ?: 0

        shapeRect.set(0f, 0f, width.toFloat(), height.toFloat())

        // NORMAL fits the shape inside the clip area with a margin, CENTER_CROP fills it
        val bitmapScale = when (shapeLoadResult?.shape?.scaleType) {
            ShapeScaleType.NORMAL -> min((clipRect.width() / (width / 0.9f)), (clipRect.height() / (height / 0.9f)))
            ShapeScaleType.CENTER_CROP -> max(clipRect.width() / width, clipRect.height() / height)
            else -> 1f
        }

        val dx = clipRect.left + (clipRect.width() - width * bitmapScale) / 2
        val dy = clipRect.top + (clipRect.height() - height * bitmapScale) / 2

        // After a restore, the shape matrix taken from the saved state is kept this one time, and
        // the flag falls back to FROM_USER, so later loads refit normally.
        if (openType == OpenType.FROM_SAVED_STATE) {
            openType = OpenType.FROM_USER
            return
        }

        shapeMatrix.setScale(bitmapScale, bitmapScale)
        shapeMatrix.postTranslate(dx, dy)
    }

    /**
     * Discards all trail positions and recreates configuration.motionCount fresh items placed from
     * the current matrices.
     */
    fun resetMotionItems() {
        motionItems.clear()
        for (i in 0 until configuration.motionCount) {
            motionItems.add(MotionItem())
        }
        updateMotionMatrices()
    }

    /**
     * A saved motion state marks onboarding as done and replays the onboarding offset on the trail
     * start; a saved blur only stores level 5, which takes effect on the next updateBlurLevel call
     * (from setBitmap or a background load).
     */
    fun restoreFragmentState(segmentationFragmentSavedState: SegmentationFragmentSavedState) {

        if (segmentationFragmentSavedState.hasMotion == true) {
            loadingFlag.isMotionOnBoarded = true
            imageMatrix.animateMotionOnBoarding(100f) {
                updateMotionMatrices()
                invalidate()
            }
        }

        if (segmentationFragmentSavedState.hasBlur == true) {
            configuration.blurLevel = 5
        }
    }

    /**
     * Each trail copy keeps imageMatrix's scale and is moved an equal step from the trail start
     * toward baseMatrix's translation, so the last copy sits at the subject. With 4 items, start
     * dx 100 and base dx 0, the step is -25, giving dx 75, 50, 25 and 0.
     */
    fun updateMotionMatrices() {

        for (item in motionItems) {
            item.matrix.set(imageMatrix)
        }

        //Apply transition

        val current = FloatArray(9)
        imageMatrix.getValues(current)

        val start = FloatArray(9)
        baseMatrix.getValues(start)

        val dx0 = current[2]
        val dy0 = current[5]

        val dx1 = start[2]
        val dy1 = start[5]

        val segmentDx = (dx1 - dx0) / motionItems.size
        val segmentDy = (dy1 - dy0) / motionItems.size

        // Integer division: with motionAlpha 200 and 4 items, the alphas are 50, 100, 150 and 200,
        // fading toward the start; with motionAlpha 10 and 4 items, the step truncates to 2.
        val alphaStep = configuration.motionAlpha / motionItems.size

        motionItems.forEachIndexed { index, item ->
            item.matrix.postTranslate(segmentDx * (index + 1), segmentDy * (index + 1))
            item.alpha = alphaStep * (index + 1)
        }

        invalidate()
    }

    /**
     * Renders the composition off screen at background resolution. It returns null while no photo
     * size is known, and otherwise draws the same layer stack as onDraw, without the view clip,
     * with the active tint only on shape layers behind the subject.
     */
    private fun getResultBitmap(): Bitmap? {

        if (baseRect.width() == 0f || baseRect.height() == 0f) {
            return null
        }

        val matrix = Matrix()
        val rect = RectF()

        // The output is sized by the bitmap that will be drawn: the background (or blur) is scaled
        // to cover baseRect. A 2000x2000 background with a 1000x750 photo gives max(0.5, 0.375) =
        // 0.5, so the output is 1000x1000. Without a background bitmap, the photo is used at its
        // own size.
        if (configuration.blurLevel == 0 || blurBitmap == null || blurBitmap?.isRecycled != false) {
            val bitmap = backgroundResult?.background?.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                val scaleX = baseRect.width() / backgroundRect.width()
                val scaleY = baseRect.height() / backgroundRect.height()
                val scale = max(scaleX, scaleY)
                matrix.setScale(scale, scale)
                rect.set(0f, 0f, backgroundRect.width() * scale, backgroundRect.height() * scale)
            } else if (baseBitmap != null && baseBitmap?.isRecycled == false) {
                matrix.reset()
                rect.set(baseRect)
            }
        } else if (blurBitmap != null && blurBitmap?.isRecycled == false) {
            val bitmapWidth = blurBitmap?.width?.toFloat() ?: 0f
            val bitmapHeight = blurBitmap?.height?.toFloat() ?: 0f
            val scaleX = baseRect.width() / bitmapWidth
            val scaleY = baseRect.height() / bitmapHeight
            val scale = max(scaleX, scaleY)
            matrix.setScale(scale, scale)
            rect.set(0f, 0f, bitmapWidth * scale, bitmapHeight * scale)
        }

        val canvas = Canvas()
        val resultBitmap = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888)

        canvas.setBitmap(resultBitmap)

        // Transparent leaves the output's background pixels clear; otherwise the blur, the loaded
        // background or the base photo is drawn, in the same order of preference as in onDraw.
        if (backgroundResult?.background !is Background.Transparent) {
            val bitmap = if (configuration.blurLevel == 0 || blurBitmap == null || blurBitmap?.isRecycled != false) {
                val finalBitmap = backgroundResult?.background?.bitmap
                if (finalBitmap == null || finalBitmap.isRecycled) {
                    baseBitmap?.takeIf { !it.isRecycled }
                } else {
                    backgroundResult?.background?.bitmap!!
                }
            } else {
                blurBitmap?.takeIf { !it.isRecycled }
            }
            canvas.drawBitmap(bitmap!!, matrix, backgroundPaint)
        }

        // Map the visible clip area onto the result bitmap
        val scale = min(resultBitmap.width / clipRect.width(), resultBitmap.height / clipRect.height())
        val transform = Matrix()
        transform.preTranslate(-clipRect.left, -clipRect.top)
        transform.postScale(scale, scale)
        canvas.concat(transform)

        // Shapes with negative layerOrder go behind the subject, as on screen; layers with order 0
        // pass neither filter and are not drawn.
        layerData?.layers?.filter { it.layerOrder < 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                val id = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(transformMatrix)
                canvas.drawBitmap(it.bitmap!!, shapeMatrix, shapePaint)
                if (segmentationType?.isSpiral() == true) {
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                } else if (segmentationType?.isBackground() == true) {
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                }
                canvas.restoreToCount(id)
            }
        }

        motionItems.forEach { motionItem ->
            val id = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
            canvas.concat(transformMatrix)
            editedMaskBitmap.forEach {
                motionPaint.alpha = motionItem.alpha
                canvas.drawBitmap(it, motionItem.matrix, motionPaint)
                baseBitmap.forEach { baseBitmap ->
                    canvas.drawBitmap(baseBitmap, motionItem.matrix, maskPaint)
                }
            }
            canvas.restoreToCount(id)
        }

        // A null clip lets the shadow use the full output canvas.
        drawShadow(canvas, null)

        val id = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(transformMatrix)
        editedMaskBitmap.forEach { maskBitmap ->
            canvas.drawBitmap(maskBitmap, baseMatrix, layerPaint)
            baseBitmap.forEach { baseBitmap ->
                canvas.drawBitmap(baseBitmap, baseMatrix, maskPaint)
            }
        }

        canvas.restoreToCount(id)

        layerData?.layers?.filter { it.layerOrder > 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                val id = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(transformMatrix)
                canvas.drawBitmap(it.bitmap!!, shapeMatrix, shapePaint)
                canvas.restoreToCount(id)
            }
        }

        return resultBitmap
    }

    /**
     * Order matters: saturation is settled first, then the background fit, then clipRect (which
     * reads the new fit), and the blur is forced to rebuild from the new source before the pulse
     * restarts. Non-success results are ignored.
     */
    fun onBackgroundLoaded(i: Resource<BackgroundData>) {
        when (i.status) {
            Status.SUCCESS -> {
                backgroundResult = i.data!!
                applyPendingSaturation()
                updateBackgroundFit()
                updateBaseRect()
                updateBlurLevel(configuration.blurLevel, true)
                invalidate()
                updateActiveAnimation()
            }

            else -> {}
        }
    }

    /**
     * Non-success results are ignored; a success refits the shape unless a restored matrix is
     * pending.
     */
    fun onShapeLoaded(i: Resource<ShapeData>) {
        when (i.status) {
            Status.SUCCESS -> {
                layerData = i.data!!
                fitShape()
                invalidate()
            }

            else -> {}
        }
    }

    /**
     * Cancelling first zeroes the tint, so every call restarts a full pulse or leaves none. With
     * BACKGROUND, a missing load result has a null origin, which differs from NONE, so it still
     * pulses.
     */
    fun updateActiveAnimation() {
        activeAnimator.cancel()
        when (segmentationType) {
            SegmentationType.SPIRAL -> {
                activeAnimator.start()
            }

            SegmentationType.MOTION -> {
                activeAnimator.start()
            }

            SegmentationType.BACKGROUND -> {
                if (backgroundLoadResult?.backgroundItem?.origin != Origin.NONE) {
                    activeAnimator.start()
                }
            }

            else -> {}
        }
    }

    /**
     * Switches between the two saturation modes when the background kind changes. Moving to Image,
     * Gradient or Color restores the stored background saturation and tells the listener; moving
     * back to Original makes the background follow the mask saturation again without overwriting
     * the stored value. Transparent changes neither.
     */
    fun applyPendingSaturation() {
        val result = backgroundResult?.background
        if (awaitingSegmentation && (result is Background.Image || result is Background.Gradient || result is Background.Color)) {
            awaitingSegmentation = false
            setSaturationLevel(backgroundSaturation)
            backgroundSaturationChangeListener?.invoke(backgroundSaturation)
        } else if (!awaitingSegmentation && backgroundResult?.background is Background.Original) {
            awaitingSegmentation = true
            setSaturationLevel(maskSaturation, false)
        }
    }

    /**
     * With isBackground false, only the paint changes, and the stored background saturation is
     * kept for when a separate background returns.
     */
    fun setSaturationLevel(
        level: Float,
        isBackground: Boolean = true
    ) {
        if (isBackground) {
            backgroundSaturation = level
        }
        saturationMatrix.setSaturation(level)
        backgroundPaint.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        invalidate()
    }

    fun setBackgroundShadowAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
        invalidate()
    }

    fun getShadowAlpha(): Int = shadowPaint.alpha

    /**
     * Draws the shadow of the cut-out under it, in the same coordinates as the cut-out.
     */
    private fun drawShadow(canvas: Canvas, clip: RectF?) {
        // Alpha 0 is the starting value, so nothing is drawn until the shadow slider moves.
        if (shadowPaint.alpha == 0) return
        editedMaskBitmap.forEach { maskBitmap ->
            val picture = RectF()
            // The offset is 3% of the photo's fitted on-screen size; a 1000x750 fitted photo
            // shifts the shadow by 30 px right and 22.5 px down, before transformMatrix scales and
            // rotates it with the subject.
            baseMatrix.mapRect(picture, baseRect)
            shadowMatrix.set(baseMatrix)
            shadowMatrix.postTranslate(picture.width() * SHADOW_OFFSET, picture.height() * SHADOW_OFFSET)
            val id = canvas.saveLayer(clip, null, Canvas.ALL_SAVE_FLAG)
            canvas.concat(transformMatrix)
            canvas.drawBitmap(maskBitmap, shadowMatrix, shadowPaint)
            canvas.restoreToCount(id)
        }
    }

    /**
     * While awaitingSegmentation holds, the same level is copied to the background paint, so the
     * subject and the original-photo background stay matched.
     */
    fun setMaskSaturation(level: Float) {
        maskSaturation = level
        maskColorMatrix.setSaturation(level)
        maskPaint.colorFilter = ColorMatrixColorFilter(maskColorMatrix)
        invalidate()
        if (awaitingSegmentation) {
            setSaturationLevel(level, false)
        }
    }

    /**
     * Whole-composition gestures are ignored over the Original background, so the cut-out stays
     * aligned with the photo behind it. The detector's deltas are applied negated.
     */
    override fun onTransformMove(dx: Float, dy: Float) {
        if (backgroundResult?.background is Background.Original) {
            return
        }
        transformMatrix.postTranslate(-dx, -dy)
        invalidate()
    }

    override fun onTransformScale(scale: ScaleGestureDetector) {
        if (backgroundResult?.background is Background.Original) {
            return
        }
        // The focus point is mapped back into pre-transform space and the scale is pre-applied
        // about it, so the content under the fingers stays still on screen.
        inverseTouchMatrix.reset()
        transformMatrix.invert(inverseTouchMatrix)
        touchPoints[0] = scale.focusX
        touchPoints[1] = scale.focusY
        inverseTouchMatrix.mapPoints(touchPoints)
        transformMatrix.preScale(scale.scaleFactor, scale.scaleFactor, touchPoints[0], touchPoints[1])
        invalidate()
    }

    override fun onTransformRotate(angle: Float) {
        if (backgroundResult?.background is Background.Original) {
            return
        }
        // The view center is mapped through the current transform, so rotation turns about where
        // that center now appears.
        val touchPoints = floatArrayOf(viewBounds.centerX(), viewBounds.centerY())
        transformMatrix.mapPoints(touchPoints)
        transformMatrix.postRotate(angle, touchPoints[0], touchPoints[1])
        invalidate()
    }

    /**
     * The finger delta is divided by the transform's scale before moving the trail start: at zoom
     * 2, a 10 px drag moves it 5 units. mapRadius returns a magnitude, so the sign is taken from
     * the delta, and only scale is undone.
     */
    override fun onMotionMove(dx: Float, dy: Float) {
        transformMatrix.invert(inverseMatrix)
        val x = inverseMatrix.mapRadius(dx) * sign(dx)
        val y = inverseMatrix.mapRadius(dy) * sign(dy)
        imageMatrix.postTranslate(-x, -y)
        updateMotionMatrices()
        invalidate()
    }

    /**
     * The inverse of transform times shape maps the focus into the shape bitmap's own pixels;
     * pre-scaling about that pixel keeps it under the fingers.
     */
    override fun onShapeScale(scale: ScaleGestureDetector) {
        inverseTouchMatrix.reset()
        inverseMatrix.set(shapeMatrix)
        inverseMatrix.postConcat(transformMatrix)
        inverseMatrix.invert(inverseTouchMatrix)
        touchPoints[0] = scale.focusX
        touchPoints[1] = scale.focusY
        inverseTouchMatrix.mapPoints(touchPoints)
        shapeMatrix.preScale(scale.scaleFactor, scale.scaleFactor, touchPoints[0], touchPoints[1])
        invalidate()
    }

    /**
     * The shape's own center, in pre-transform space, is the pivot, so the shape spins in place.
     */
    override fun onShapeRotate(angle: Float) {
        val touchPoints = floatArrayOf(shapeRect.centerX(), shapeRect.centerY())
        shapeMatrix.mapPoints(touchPoints)
        shapeMatrix.postRotate(angle, touchPoints[0], touchPoints[1])
        invalidate()
    }

    /**
     * Same scale correction as onMotionMove, applied to the shape instead of the trail start.
     */
    override fun onShapeMove(dx: Float, dy: Float) {
        transformMatrix.invert(inverseMatrix)
        val x = inverseMatrix.mapRadius(dx) * sign(dx)
        val y = inverseMatrix.mapRadius(dy) * sign(dy)
        shapeMatrix.postTranslate(-x, -y)
        invalidate()
    }

    /**
     * Counts below 1 are rejected, which keeps the per-item step division in updateMotionMatrices
     * from having a zero count.
     */
    fun setMotionItemCount(motionCount: Int) {
        if (motionCount < 1) {
            return
        }
        configuration.motionCount = motionCount
        motionItems.clear()
        for (i in 0 until configuration.motionCount) {
            motionItems.add(MotionItem())
        }
        updateMotionMatrices()
        invalidate()
    }

    /**
     * The value becomes the top alpha of the trail, the alpha given to the copy nearest the
     * subject.
     */
    fun updateConfigurationValue(spiralSpeed: Int) {
        configuration.motionAlpha = spiralSpeed
        updateMotionMatrices()
        invalidate()
    }

    /**
     * The radius passed on is blurLevel * 2.5, truncated: level 5 gives 12 and level 1 gives 2.
     * The result arrives in a callback, where blurMatrix is first scaled by imageBlur's scale and
     * then placed like the background, or like the photo when there is no background bitmap.
     */
    fun updateBlurLevel(blurLevel: Int, force: Boolean) {
        configuration.blurLevel = blurLevel
        imageBlur.updateBlur(getBackgroundBitmap(), (blurLevel * 10f / 4).toInt(), force) { blurBitmap ->
            this.blurBitmap = blurBitmap
            if (backgroundResult?.background?.bitmap?.isRecycled == false) {
                blurMatrix.set(backgroundMatrix)
            } else {
                blurMatrix.set(baseMatrix)
            }
            blurMatrix.preScale(imageBlur.getScale(), imageBlur.getScale())
            invalidate()
        }
    }

    /**
     * clipRect tracks whichever bitmap forms the visible backdrop, so it must be recomputed after
     * any fit or background change.
     */
    fun updateBaseRect() {
        if (backgroundResult?.background?.bitmap?.isRecycled == false) {
            backgroundMatrix.mapRect(clipRect, backgroundRect)
        } else {
            baseMatrix.mapRect(clipRect, baseRect)
        }
    }

    /**
     * Disposing the previous subscription keeps an older load from landing after a newer one; only
     * successful results reach the main thread.
     */
    fun setBackgroundLoadResult(b: BackgroundResult?) {
        backgroundLoadResult = b
        backgroundLoadDisposable.safeDispose()
        backgroundLoadDisposable = backgroundLoader.load(b)
            .filter { it.isSuccess }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onBackgroundLoaded(it) }
    }

    /**
     * baseRect is set first because every fit divides by it; fitBaseMatrix runs before
     * fitImageMatrix because rebuilding the trail reads baseMatrix. clipRect and the forced blur
     * then use the new fit.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.baseBitmap = bitmap
        this.baseRect.set(0f, 0f, baseBitmap?.width?.toFloat() ?: 0f, baseBitmap?.height?.toFloat() ?: 0f)
        fitBaseMatrix()
        fitImageMatrix()
        updateBaseRect()
        updateBlurLevel(configuration.blurLevel, true)
        invalidate()
    }

    /**
     * Rendering runs on whichever thread subscribes. Failure is reported as a successful emission
     * carrying Resource.error, so subscribers check the status rather than handle onError.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitter ->
            val bitmap = getResultBitmap()
            if (bitmap != null) {
                emitter.onSuccess(Resource.success(bitmap))
            } else {
                emitter.onSuccess(Resource.error(null, IllegalStateException("Can not get result bitmap")))
            }
        }
    }

    fun setEditedMaskBitmap(maskBitmap: Bitmap?) {
        editedMaskBitmap = maskBitmap
        invalidate()
    }

    /**
     * A null result leaves the current mask in place.
     */
    fun setCompletedSegmentationResult(result: SegmentationResult.Success?) {
        if (result == null) return
        editedMaskBitmap = result.editedBitmap
        invalidate()
    }

    /**
     * The first switch to MOTION plays the onboarding offset once; the pulse is then restarted for
     * the new type.
     */
    fun setCurrentSegmentationType(segmentationType: SegmentationType) {
        this.segmentationType = segmentationType
        if (segmentationType == SegmentationType.MOTION && !loadingFlag.isMotionOnBoarded) {
            loadingFlag.isMotionOnBoarded = true
            imageMatrix.animateMotionOnBoarding(100f) {
                updateMotionMatrices()
                invalidate()
            }
        }
        updateActiveAnimation()
    }

    /**
     * The tint filter is cleared so a new shape does not inherit the previous shape's color; the
     * load follows the same cancel-then-subscribe pattern as backgrounds.
     */
    fun setShapeLoadResult(n: ShapeLoadResult?) {
        this.shapeLoadResult = n
        this.shapePaint.colorFilter = null
        shapeLoadDisposable.safeDispose()
        shapeLoadDisposable = shapeDataLoader.load(n)
            .filter { it.isSuccess }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onShapeLoaded(it) }
    }

    /**
     * Ignored until a shape result exists; the color is kept in configuration so that it is saved
     * with the view state.
     */
    fun setShapeColorFilter(color: Int) {
        if (shapeLoadResult == null) {
            return
        }
        configuration.shapeColor = color
        val colorMatrix = ColorMatrix()
        colorMatrix.applyColor(color)
        shapePaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        invalidate()
    }

    /**
     * Slot names differ from the fields: imageMatrix holds the shape matrix, cropMatrix the
     * transform, maskMatrix the trail start, scaleY the background saturation and scaleX the mask
     * saturation, matching onSaveInstanceState.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SegmentationViewState) {
            super.onRestoreInstanceState(state.superState)
            // A non-identity saved shape matrix marks the open as a restore, so the next fitShape
            // keeps it.
            if (state.imageMatrix != Matrix()) {
                openType = OpenType.FROM_SAVED_STATE
            }
            setSaturationLevel(state.scaleY)
            setMaskSaturation(state.scaleX)
            // onSizeChanged refits imageMatrix, so the saved matrices are applied only once layout
            // has happened; otherwise a one-shot listener removes itself and applies them after
            // the next layout.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                configuration = state.configuration
                shapeMatrix.set(state.imageMatrix)
                transformMatrix.set(state.cropMatrix)
                imageMatrix.set(state.maskMatrix)
                resetMotionItems()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        configuration = state.configuration
                        shapeMatrix.set(state.imageMatrix)
                        transformMatrix.set(state.cropMatrix)
                        imageMatrix.set(state.maskMatrix)
                        resetMotionItems()
                    }
                })
            }
            invalidate()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Without a parent state there is nothing to wrap, and null is returned.
        if (superState == null) {
            return superState
        }
        val state = SegmentationViewState(superState)
        state.scaleY = backgroundSaturation
        state.scaleX = maskSaturation
        // The live matrix and configuration objects are stored, not snapshots taken at this
        // moment.
        state.imageMatrix = shapeMatrix
        state.cropMatrix = transformMatrix
        state.maskMatrix = imageMatrix
        state.configuration = configuration
        return state
    }

    /**
     * Bounds change first because every fit reads viewBounds; the background refit runs only when
     * a background exists, since it requires one; clipRect is recomputed last from the new fits.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        viewBounds.set(0f, 0f, viewWidth, viewHeight)
        fitBaseMatrix()
        fitImageMatrix()
        if (backgroundResult != null) {
            updateBackgroundFit()
        }
        updateBaseRect()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        // Stacking order from back to front: background, shapes behind, trail copies, shadow,
        // subject, shapes in front. Each layer except the background gets its own saved layer, so
        // the SRC_IN and SRC_ATOP modes affect only that layer's pixels.
        canvas.clipRect(clipRect)

        // A nonzero blur level uses the blurred bitmap once it exists and falls back to the plain
        // photo while it is pending.
        if (configuration.blurLevel == 0) {
            val finalBitmap = backgroundResult?.background?.bitmap
            if (finalBitmap != null && !finalBitmap.isRecycled) {
                canvas.drawBitmap(finalBitmap, backgroundMatrix, backgroundPaint)
            } else if (baseBitmap != null && baseBitmap?.isRecycled == false) {
                canvas.drawBitmap(baseBitmap!!, baseMatrix, backgroundPaint)
            }
        } else {
            if (blurBitmap != null && blurBitmap?.isRecycled == false) {
                canvas.drawBitmap(blurBitmap!!, blurMatrix, backgroundPaint)
            } else if (baseBitmap != null && baseBitmap?.isRecycled == false) {
                canvas.drawBitmap(baseBitmap!!, baseMatrix, backgroundPaint)
            }
        }

        layerData?.layers?.filter { it.layerOrder < 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                val id = canvas.saveLayer(clipRect, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(transformMatrix)
                canvas.drawBitmap(it.bitmap!!, shapeMatrix, shapePaint)
                if (segmentationType?.isSpiral() == true) {
                    // The paint's alpha is part of its color, so this tint follows the pulse, and
                    // at alpha 0 it adds nothing; SRC_ATOP keeps it inside the layer's opaque
                    // pixels.
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                } else if (segmentationType?.isBackground() == true) {
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                }
                canvas.restoreToCount(id)
            }
        }

        motionItems.forEach { motionItem ->
            val id = canvas.saveLayer(clipRect, layerPaint, Canvas.ALL_SAVE_FLAG)
            canvas.concat(transformMatrix)
            editedMaskBitmap.forEach {
                motionPaint.alpha = motionItem.alpha
                canvas.drawBitmap(it, motionItem.matrix, motionPaint)
                baseBitmap.forEach { baseBitmap ->
                    canvas.drawBitmap(baseBitmap, motionItem.matrix, maskPaint)
                }
            }
            // MOTION highlights the trail copies; BACKGROUND highlights every layer.
            if (segmentationType?.isMotion() == true) {
                canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
            } else if (segmentationType?.isBackground() == true) {
                canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
            }
            canvas.restoreToCount(id)
        }

        drawShadow(canvas, clipRect)

        val id = canvas.saveLayer(clipRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(transformMatrix)
        editedMaskBitmap.forEach { maskBitmap ->
            canvas.drawBitmap(maskBitmap, baseMatrix, layerPaint)
            baseBitmap.forEach { baseBitmap ->
                canvas.drawBitmap(baseBitmap, baseMatrix, maskPaint)
            }
            if (segmentationType?.isBackground() == true) {
                canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
            }
        }

        canvas.restoreToCount(id)

        layerData?.layers?.filter { it.layerOrder > 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                val id = canvas.saveLayer(clipRect, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(transformMatrix)
                canvas.drawBitmap(it.bitmap!!, shapeMatrix, shapePaint)
                if (segmentationType?.isSpiral() == true) {
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                } else if (segmentationType?.isBackground() == true) {
                    canvas.drawColor(activeLayerPaint.color, PorterDuff.Mode.SRC_ATOP)
                }
                canvas.restoreToCount(id)
            }
        }
    }

    /**
     * Each detector is run before the results are combined, so that all three see every event
     * rather than stopping at the first that consumes it. An exception from the rotate detector
     * counts as not handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event == null) {
            return false
        }

        val result1 = gestureHandlers.scaleGestureDetector(segmentationType!!).onTouchEvent(event)
        val result2 = gestureHandlers.moveGestureDetector(segmentationType!!).onTouchEvent(event)
        val result3 = try {
            gestureHandlers.rotateGestureDetector(segmentationType!!).onTouchEvent(event)
        } catch (ex: Exception) {
            false
        }

        return result1 || result2 || result3
    }

    companion object {}

    /**
     * Tells fitShape whether the current shape matrix came from saved state.
     */
    enum class OpenType {
        FROM_USER,
        FROM_SAVED_STATE
    }
}

/**
 * How far the shadow lies from the cut-out, as a share of the picture's width and height.
 */
private const val SHADOW_OFFSET = 0.03f
