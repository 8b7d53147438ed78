/*
 * Draws one source bitmap into a square view, tiled as mirror groups that are each split into
 * masks. Each mask shows the bitmap through its own flip-and-fit matrix, with an optional resource
 * overlay drawn on top. setMirror, setBitmap and onSizeChanged all lead into updateTiles, which
 * lays out group bounds and mask rects, rebuilds each mask matrix, picks the drag axis and fits
 * the overlay. onDraw and getDrawnBitmap then repeat the same clip-and-draw pass, and drags go
 * through the gesture detector to shift the groups.
 */
package com.elvalia.imagemirrorlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.elvalia.imagemirrorlib.data.Orientation
import mirror.MirrorLayout
import kotlin.math.max
import kotlin.math.min

class MirrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var bitmap: Bitmap? = null
    var overlayBitmap: Bitmap? = null
    val overlayMatrix = Matrix()
    private val contentRect = RectF()
    /**
     * Starts with no groups, so nothing is drawn, and setBitmap skips layout until setMirror
     * supplies groups.
     */
    private var mirror = MirrorLayout(Orientation.HORIZONTAL, ArrayList(), null)
    /**
     * Axis that drags move along; updateTiles recomputes it from how far the last mask's image
     * overflows, not from the layout orientation.
     */
    var orientation = Orientation.HORIZONTAL

    private val gestureDetector = GestureDetectorCompat(context, object :
        GestureDetector.SimpleOnGestureListener() {

        // Returning true claims the gesture so that later scroll events reach onScroll.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }


        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (e1 == null) return true

            // The group under the drag's starting point decides which mirrorWay is treated as the
            // touched one; if no group contains that point, way is null.
            val group = mirror.mirrors.find { mirrorGroup ->
                mirrorGroup.bounds.contains(e1.x, e1.y)
            }

            val way = group?.mirrorWay

            // Groups that share the touched mirrorWay get the negated scroll distance and all
            // others get the raw distance, so the two sets move in opposite directions.
            when (orientation) {

                Orientation.VERTICAL -> {
                    mirror.mirrors.forEach { mirrorGroup ->

                        if (way == mirrorGroup.mirrorWay) {
                            mirrorGroup.translateVertically(-distanceY)
                        } else {
                            mirrorGroup.translateVertically(distanceY)
                        }
                    }
                }

                Orientation.HORIZONTAL -> {
                    mirror.mirrors.forEach { mirrorGroup ->

                        if (way == mirrorGroup.mirrorWay) {
                            mirrorGroup.translateHorizontally(-distanceX)
                        } else {
                            mirrorGroup.translateHorizontally(distanceX)
                        }
                    }
                }
            }

            postInvalidate()
            return true
        }
    })

    private fun updateTiles() {
        // contentRect is the source bitmap's own size, or zero-sized with no bitmap, which
        // getDrawnBitmap treats as nothing to draw.
        contentRect.set(
            0f,
            0f,
            bitmap?.width?.toFloat() ?: 0f,
            bitmap?.height?.toFloat() ?: 0f
        )

        when (mirror.orientation) {

            Orientation.HORIZONTAL -> {
                // Example: a 900-wide view with 3 groups gives 300-wide columns; each column then
                // stacks its masks vertically.
                val groupWidth = measuredWidth / mirror.mirrors.size.toFloat()
                mirror.mirrors.forEachIndexed { index, mirrorGroup ->
                    mirrorGroup.bounds.set(
                        index * groupWidth, 0f, (index + 1) * groupWidth, measuredHeight.toFloat()
                    )
                    mirrorGroup.bitmapListOrientation = Orientation.VERTICAL
                }

            }

            Orientation.VERTICAL -> {
                val groupHeight = measuredHeight / mirror.mirrors.size.toFloat()
                mirror.mirrors.forEachIndexed { index, mirrorGroup ->
                    mirrorGroup.bounds.set(
                        0f, index * groupHeight, measuredWidth.toFloat(), (index + 1) * groupHeight
                    )
                    mirrorGroup.bitmapListOrientation = Orientation.HORIZONTAL
                }
            }

        }

        mirror.mirrors.forEach { mirrorGroup ->

            val left = mirrorGroup.bounds.left
            val top = mirrorGroup.bounds.top
            val right = mirrorGroup.bounds.right
            val bottom = mirrorGroup.bounds.bottom

            val width = mirrorGroup.bounds.width()
            val height = mirrorGroup.bounds.height()

            when (mirrorGroup.bitmapListOrientation) {
                Orientation.HORIZONTAL -> {
                    // Masks split their group evenly along the group's list orientation.
                    val maskWidth = width / mirrorGroup.items.size.toFloat()

                    mirrorGroup.items.forEachIndexed { index, mirrorMask ->
                        mirrorMask.rectF.set(
                            index * maskWidth + left, top, (index + 1) * maskWidth, bottom
                        )
                    }
                }

                Orientation.VERTICAL -> {
                    val maskHeight = height / mirrorGroup.items.size.toFloat()

                    mirrorGroup.items.forEachIndexed { index, mirrorMask ->

                        mirrorMask.rectF.set(
                            left, index * maskHeight + top, right, (index + 1) * maskHeight
                        )
                    }
                }
            }
        }

        mirror.mirrors.forEach { mirrorGroup ->
            mirrorGroup.items.forEach {

                // Every mask references the same contentRect object rather than a copy.
                it.originalRectF = contentRect

                val maskRect = it.rectF
                val scaleX = maskRect.width() / it.originalRectF.width()
                val scaleY = maskRect.height() / it.originalRectF.height()
                // Taking the larger scale makes the bitmap cover the whole mask. For example, a
                // 1000x500 bitmap in a 300x300 mask gives scaleX 0.3 and scaleY 0.6, so scale is
                // 0.6, and the 600x300 image overflows by 150 on each side horizontally.
                val scale = max(scaleX, scaleY)
                val maskCenterX = maskRect.centerX()
                val maskCenterY = maskRect.centerY()
                // The translation puts the scaled bitmap centre on the mask centre; flipping about
                // the bitmap's centre first leaves that centre fixed, so dx and dy stay valid.
                val dx = maskCenterX - (it.originalRectF.centerX() * scale)
                val dy = maskCenterY - (it.originalRectF.centerY() * scale)
                val matrix = it.bitmapMatrix
                matrix.reset()

                // The flip is applied before scaling and about the unscaled bitmap's centre, so it
                // mirrors the image in place.
                matrix.preScale(
                    if (it.flipHorizontal) -1f else 1f,
                    if (it.flipVertical) -1f else 1f,
                    it.originalRectF.width() / 2f,
                    it.originalRectF.height() / 2f
                )

                matrix.postScale(
                    scale,
                    scale,
                )

                matrix.postTranslate(dx, dy)
            }
        }

        // Despite its name, this is the last mask of the last group; it serves as the sample for
        // choosing the drag axis.
        val lastGroup = mirror.mirrors.lastOrNull()?.items?.lastOrNull()

        if (lastGroup != null) {
            val result = RectF()
            val boundsRect = lastGroup.originalRectF
            lastGroup.bitmapMatrix.mapRect(result, boundsRect)

            // The drag axis is whichever dimension of the mapped bitmap overflows the mask more;
            // in the 600x300-in-300x300 example the overflow is 300 against 0, so the result is
            // HORIZONTAL.
            orientation = if (result.width() - lastGroup.rectF.width() >
                result.height() - lastGroup.rectF.height()
            ) Orientation.HORIZONTAL else Orientation.VERTICAL
        }


        // overlay
        val overlay = mirror.overlayDrawable

        // Without an overlay in the layout, any overlay from an earlier layout is dropped so it is
        // no longer drawn.
        if (overlay == null) {
            overlayBitmap = null
            overlayMatrix.reset()
        }

        overlay?.let {
            // If decoding yields null, the nested block is skipped and no overlay matrix is built.
            overlayBitmap = BitmapFactory.decodeResource(resources, it)

            overlayBitmap?.let { ovBitmap ->

                val matrix = Matrix()
                // The smaller ratio fits the whole overlay inside the view; for example, a 600x300
                // overlay in a 900x900 view scales by 1.5 to 900x450, giving dx 0 and dy 225.
                val scale = min(
                    measuredWidth.toFloat() / ovBitmap.width,
                    measuredHeight.toFloat() / ovBitmap.height
                )

                val dstWidth = ovBitmap.width * scale
                val dstHeight = ovBitmap.height * scale

                // This is the margin left on each side by the fit-scaled overlay, so adding it
                // centres the overlay in the view.
                val dx = (measuredWidth - dstWidth) / 2f
                val dy = (measuredHeight - dstHeight) / 2f

                matrix.preScale(scale, scale)
                matrix.postTranslate(dx, dy)

                overlayMatrix.set(matrix)
            }
        }

        invalidate()
    }

    fun getDrawnBitmap(): Bitmap? {
        // Returns null until a bitmap has given contentRect a size.
        if (contentRect.width() == 0f ||
            contentRect.height() == 0f
        ) return null

        val canvas = Canvas()

        val minAxis = min(contentRect.width(), contentRect.height())

        // The output is a square whose side is the bitmap's shorter side, so a 1000x500 bitmap
        // gives 500x500.
        val bitmap = Bitmap.createBitmap(minAxis.toInt(), minAxis.toInt(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)

        // resize matrix
        val matrix = Matrix()
        // View coordinates are scaled onto the output square; width alone suffices because
        // onMeasure makes the view square, so a 900 view into 500 pixels gives a ratio of about
        // 0.556.
        val ratio = minAxis / measuredWidth

        matrix.postScale(ratio, ratio)
        canvas.concat(matrix)

        mirror.mirrors.forEach { mirrorGroup ->
            mirrorGroup.items.forEach {
                // Saving and restoring around each clip keeps every mask's clip limited to its own
                // draw.
                canvas.save()
                canvas.clipRect(it.rectF)

                this.bitmap?.let { bm ->
                    if (bm.isRecycled) return@let

                    canvas.drawBitmap(bm, it.bitmapMatrix, paint)
                }
                canvas.restore()
            }
        }

        overlayBitmap?.let {
            if (it.isRecycled) return@let

            canvas.drawBitmap(it, overlayMatrix, paint)
        }
        return bitmap
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Null events fall back to default handling; all others go only to the gesture detector,
        // whose result is returned.
        if (event == null) return super.onTouchEvent(event)
        return gestureDetector.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Group and mask rects are derived from the measured size, so a resize needs a full
        // relayout.
        updateTiles()
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        invalidate()

        // With no groups there is nothing to lay out, so only a redraw is requested.
        if (mirror.mirrors.isNotEmpty()) {
            updateTiles()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        // Forces a square view using the smaller measured side.
        val minAxis = min(measuredWidth, measuredHeight)
        setMeasuredDimension(minAxis, minAxis)
    }

    override fun onDraw(canvas: Canvas) {
        mirror.mirrors.forEach { mirrorGroup ->
            mirrorGroup.items.forEach {

                canvas.save()
                canvas.clipRect(it.rectF)

                this.bitmap?.let { bm ->
                    if (bm.isRecycled) return@let

                    canvas.drawBitmap(bm, it.bitmapMatrix, paint)
                }
                canvas.restore()
            }
        }

        overlayBitmap?.let {
            if (it.isRecycled) return@let

            canvas.drawBitmap(it, overlayMatrix, paint)
        }
    }

    fun setMirror(mirror: MirrorLayout) {
        // An empty layout is ignored, and the current layout stays in place.
        if (mirror.mirrors.isNotEmpty()) {
            this.mirror = mirror
            updateTiles()
        }
    }
}
