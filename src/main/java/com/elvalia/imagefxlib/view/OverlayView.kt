/*
 * Shows a base image fitted and centered in the view, with an overlay bitmap on top that the user
 * can drag, pinch-scale within limits and rotate. The base image has a fixed fit matrix. Every
 * gesture edits one overlay matrix in view coordinates, and drawing is clipped to the image's
 * on-screen rectangle. setFxLoadResult loads overlays on an IO thread and applies them on the main
 * thread, re-fitting the overlay and optionally restoring saved matrix values. getResult reuses
 * both matrices to composite the overlay onto the image at the image's own pixel size.
 */
package com.elvalia.imagefxlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.result.Resource
import app.ext.copyMatrix
import com.elvalia.android_core.data.Status
import fxloader.FxBackgroundLoader
import fxloader.FxBitmapResult
import app.config2.FXItemState as FxLoadResult
import com.elvalia.imagefxlib.zalvevex.FXBlendMode
import com.elvalia.imagefxlib.zalvevex.FXScaleType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import geometry.getScale
import gesture.RotateGestureDetector

class OverlayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    var image: Bitmap? = null
    var overlayImage: Bitmap? = null

    private var viewWidth = 0f
    private var viewHeight = 0f

    private var loadDisposable: Disposable? = null
    private var fxResult: FxBitmapResult? = null
    private var fxLoadResult: FxLoadResult? = null

    /**
     * Set on every onDraw from the canvas, so it stays false until the first draw; the blend-mode
     * setters read it to decide whether to change the layer type.
     */
    internal var hardwareAccelerated = false

    //overlay scale matrix
    private val overlayMatrix = Matrix()
    /**
     * Reused buffer, so getOverlayMatrixValues hands out the same array each time and a later call
     * overwrites what an earlier caller holds.
     */
    private val overlayMatrixValues = FloatArray(9)
    private val overlayRect = RectF()

    //image scale matrix
    private val imageMatrix = Matrix()
    private val imageRect = RectF()
    private val clipRect = RectF()

    private var viewRect = RectF()

    //paints
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //gesture matrix for touch listener.
    private val gestureMatrix = Matrix()
    /**
     * Scratch point reused by onScale so no array is allocated per gesture event.
     */
    private val touchPoint = floatArrayOf(0f, 0f)

    //scale limit
    private var minScale = 1f
    private var maxScale = 1f

    /**
     * The nine values can be passed back to setFxLoadResult to restore this overlay placement
     * after a reload.
     */
    fun getOverlayMatrixValues(): FloatArray {
        overlayMatrix.getValues(overlayMatrixValues)
        return overlayMatrixValues
    }

    fun getResult(): Bitmap? {
        // imageRect holds the image's native size only after fitImageToView has run, so a zero
        // size means there is nothing to composite.
        if (image == null || imageRect.width() == 0f || imageRect.height() == 0f) {
            return null
        }

        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            imageRect.width().toInt(),
            imageRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )

        canvas.setBitmap(bitmap)
        val newMatrix = overlayMatrix.copyMatrix()
        // The image is drawn unscaled at its own pixel size, so the overlay must be moved from
        // view space into image space.
        image?.let { canvas.drawBitmap(it, 0f, 0f, imagePaint) }

        val matrix = Matrix()
        imageMatrix.invert(matrix)
        // The overlay matrix maps into view coordinates, and the inverted image matrix maps view
        // back to image pixels. With a 2000x1000 image in a 1000x1000 view (scale 0.5, dy 250),
        // view point (500,500) lands on image pixel (1000,500).
        newMatrix.postConcat(matrix)

        overlayImage?.let { canvas.drawBitmap(it, newMatrix, overlayPaint) }

        return bitmap
    }

    //calls when user drags the overlay
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector claim ACTION_DOWN, so the view keeps receiving the
        // move events that drive onScroll.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceX and distanceY are previous minus current position, so negating them makes
            // the overlay follow the finger.
            overlayMatrix.postTranslate(-distanceX, -distanceY)
            invalidate()
            return true
        }
    }

    //calls when user scaling the overlay
    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            //invert and restore focus points
            gestureMatrix.reset()
            overlayMatrix.invert(gestureMatrix)

            touchPoint[0] = detector.focusX
            touchPoint[1] = detector.focusY

            // The focus is converted into the overlay's own coordinates, because preScale pivots
            // in pre-transform space; this keeps the point under the fingers fixed on screen.
            gestureMatrix.mapPoints(touchPoint)
            overlayMatrix.preScale(detector.scaleFactor, detector.scaleFactor, touchPoint[0], touchPoint[1])

            //clamp scale
            val scale = getScale(overlayMatrix)
            // Rescaling by limit/scale brings the scale back to exactly the limit; for example,
            // 0.08 with minScale 0.1 is multiplied by 1.25.
            if (scale < minScale) {
                overlayMatrix.preScale(minScale / scale, minScale / scale, touchPoint[0], touchPoint[1])
            } else if (scale > maxScale) {
                overlayMatrix.preScale(maxScale / scale, maxScale / scale, touchPoint[0], touchPoint[1])
            }
            invalidate()
            return true
        }
    }

    private val rotationPoint = floatArrayOf(0f, 0f)

    //calls when user rotating the overlay
    private val rotationListener = object : RotateGestureDetector.OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector): Boolean {

            rotationPoint[0] = overlayRect.centerX()
            rotationPoint[1] = overlayRect.centerY()
            // The overlay centre is mapped into view space because postRotate pivots in
            // post-transform coordinates.
            overlayMatrix.mapPoints(rotationPoint)

            overlayMatrix.postRotate(-detector.rotationDegrees, rotationPoint[0], rotationPoint[1])
            invalidate()
            return true
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, scaleListener)
    private val rotateDetector: RotateGestureDetector = RotateGestureDetector(context, rotationListener)

    private val fxBackgroundLoader = FxBackgroundLoader(context)

    //overlay visibility flag
    private var overlayVisible = true

    fun setOverlayBlendMode(blendMode: BlendMode) {
        overlayPaint.xfermode = null
        overlayPaint.blendMode = blendMode

        // Forces a hardware layer regardless of the current canvas.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        invalidate()
    }

    fun setFxBlendMode(fxBlendMode: FXBlendMode) {
        //clear the blend mode before setting the new xfermode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            overlayPaint.blendMode = null
        }
        overlayPaint.xfermode = fxBlendMode.porterDuff

        // On a hardware canvas at API P or above the layer type is left unchanged; otherwise the
        // blend mode decides between a software and a hardware layer.
        if (!hardwareAccelerated || (hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            if (fxBlendMode.isSoftwareLayerTypeNeeded) {
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            } else {
                setLayerType(LAYER_TYPE_HARDWARE, null)
            }
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        //remember whether the canvas is hardware accelerated
        hardwareAccelerated = canvas.isHardwareAccelerated

        // Limits both bitmaps to the image's on-screen bounds, so overlay parts outside the image
        // are not drawn.
        canvas.clipRect(clipRect)

        image?.let { canvas.drawBitmap(it, imageMatrix, imagePaint) }

        if (overlayVisible) {
            overlayImage?.let { canvas.drawBitmap(it, overlayMatrix, overlayPaint) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //resize matrixes
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

        viewRect.set(0f, 0f, viewWidth, viewHeight)
        fitImageToView()
        // Re-fitting resets any dragged, scaled or rotated overlay placement after a size change.
        fitOverlay()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        if (event != null) {
            // The non-short-circuit or makes all three detectors see every event, so a drag, pinch
            // and rotation can run together.
            result = scaleDetector.onTouchEvent(event) or gestureDetector.onTouchEvent(event) or rotateDetector.onTouchEvent(event)
        }
        return result
    }

    fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        invalidate()
    }

    fun fitImageToView() {
        imageRect.set(0f, 0f, image?.width?.toFloat() ?: 0f, image?.height?.toFloat() ?: 0f)
        // Aspect fit: a 2000x1000 image in a 1000x1000 view gets scale 0.5, dx 0 and dy 250, so
        // clipRect becomes (0,250,1000,750).
        val scale = minOf(viewRect.width() / imageRect.width(), viewRect.height() / imageRect.height())
        val dx = (viewRect.width() - imageRect.width() * scale) / 2f
        val dy = (viewRect.height() - imageRect.height() * scale) / 2f

        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(dx, dy)
        imageMatrix.mapRect(clipRect, imageRect)
        invalidate()
    }

    fun fitOverlay() {
        overlayRect.set(0f, 0f, overlayImage?.width?.toFloat() ?: 0f, overlayImage?.height?.toFloat() ?: 0f)
        // FILL covers the whole view, and other types fit inside a view reduced by 1.8. For a
        // 500x500 overlay in a 1000x1000 view, FILL gives scale 2 and offset 0, while the other
        // types give about 1.11 with offset about 222.
        val defaultScale = if (fxLoadResult?.item?.scaleType == FXScaleType.FILL) {
            maxOf(viewRect.width() / overlayRect.width(), viewRect.height() / overlayRect.height())
        } else {
            minOf(viewRect.width() / 1.8f / overlayRect.width(), viewRect.height()  / 1.8f / overlayRect.height())
        }
        // The pinch limits are multiples of the default scale, so with 1.11 they run from about
        // 0.11 to 5.56.
        minScale = DEFAULT_MIN_SCALE_FACTOR * defaultScale
        maxScale = DEFAULT_MAX_SCALE_FACTOR * defaultScale
        val dx = (viewRect.width() - overlayRect.width() * defaultScale) / 2f
        val dy = (viewRect.height() - overlayRect.height() * defaultScale) / 2f

        overlayMatrix.setScale(defaultScale, defaultScale)
        overlayMatrix.postTranslate(dx, dy)
        invalidate()
    }

    private fun applyLoadResult(result: Resource<FxBitmapResult>, matrixValues: FloatArray?) {
        when(result.status) {
            Status.SUCCESS -> {
                // Only SUCCESS changes state; data is required to be non-null here and the !!
                // throws otherwise.
                fxResult = result.data!!
                overlayImage = fxResult?.fxBitmapItem?.bitmap
                // fitOverlay runs first to refresh the rect and scale limits; saved values then
                // replace its placement but keep the new limits.
                fitOverlay()
                matrixValues?.let {
                    // Matrix.setValues needs at least nine values, such as those from
                    // getOverlayMatrixValues.
                    overlayMatrix.setValues(it)
                    invalidate()
                }
            }
            else -> {
            }
        }
    }

    fun setFxLoadResult(fxLoadResult: FxLoadResult?, matrixValues: FloatArray?) {
        this.fxLoadResult = fxLoadResult

        fxLoadResult?.item?.blendMode?.let {
            overlayPaint.xfermode = it.porterDuff

            if (!hardwareAccelerated || (hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                if (it.isSoftwareLayerTypeNeeded) {
                    setLayerType(LAYER_TYPE_SOFTWARE, null)
                } else {
                    setLayerType(LAYER_TYPE_HARDWARE, null)
                }
            }
        }

        // Cancelling the previous load keeps a slower, older result from replacing a newer
        // overlay.
        loadDisposable?.dispose()
        loadDisposable = fxBackgroundLoader.load(fxLoadResult)
            .filter { it.isSuccess }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> applyLoadResult(result, matrixValues) }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        image = bitmap
        fitImageToView()
        invalidate()
    }

    /**
     * Paint alpha runs from 0 (transparent) to 255 (opaque) and applies to the whole overlay
     * bitmap.
     */
    fun setOverlayAlpha(alpha: Int) {
        overlayPaint.alpha = alpha
        invalidate()
    }

    companion object {

        /**
         * Multipliers applied to the default scale in fitOverlay, not absolute scales.
         */
        private const val DEFAULT_MIN_SCALE_FACTOR = 0.1f
        private const val DEFAULT_MAX_SCALE_FACTOR = 5f
    }

}
