/*
 * Paints a rounded color swatch, either as one full rectangle or as top and bottom halves.
 * onSizeChanged lays out the rectangles and the rounded clip path. setPaints loads colors or
 * gradient shaders into three paints and records the type, and onDraw then picks rectangles and
 * paints by that type. Gradients use the view size at the moment setPaints runs.
 */
package com.elvalia.imagesketchlib.colorview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.colorview.SketchColorType.COLOR_DOUBLE
import com.elvalia.imagesketchlib.colorview.SketchColorType.COLOR_ONLY_TOP_GRADIENT
import com.elvalia.imagesketchlib.colorview.SketchColorType.COLOR_SINGLE
import com.elvalia.imagesketchlib.colorview.SketchColorType.COLOR_SINGLE_GRADIENT

class SketchColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Size in pixels as last measured; it stays 0 until the first onSizeChanged.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    private val halfViewHeight: Float
        get() = viewHeight / 2

    private val cornerRadius = resources.getDimension(R.dimen.colorCornerRadius)
    private val fullRect = RectF()
    private val topRect = RectF()
    private val bottomRect = RectF()
    /**
     * Rounded outline of the whole view, rebuilt on each size change. onDraw clips to it so the
     * square rectangles get rounded corners.
     */
    private val clipPath = Path()

    private val singlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var colorType: SketchColorType = SketchColorType.COLOR_SINGLE

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // clip view before draw operations.
        canvas.clipPath(clipPath)

        // Single types fill fullRect with singlePaint, and the two-part types fill both halves.
        // bottomPaint only ever holds a plain color.
        when (colorType) {
            COLOR_SINGLE, COLOR_SINGLE_GRADIENT -> {
                canvas.drawRect(fullRect, singlePaint)
            }

            COLOR_DOUBLE, COLOR_ONLY_TOP_GRADIENT -> {
                canvas.drawRect(topRect, topPaint)
                canvas.drawRect(bottomRect, bottomPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = getMeasuredWidth().toFloat()
        viewHeight = getMeasuredHeight().toFloat()

        fullRect.set(0f, 0f, viewWidth, viewHeight)
        // The halves split at viewHeight / 2, so a 100 x 40 view gives a top of 0..20 and a bottom
        // of 20..40.
        topRect.set(0f, 0f, viewWidth, halfViewHeight)
        bottomRect.set(0f, halfViewHeight, viewWidth, viewHeight)

        // clip all view
        clipPath.reset()
        clipPath.addRoundRect(fullRect, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    /**
     * Each branch clears the shader on paints that draw plain colors, because a Paint with a
     * shader ignores its color. The !! and parseColor throw when a needed color string is missing
     * or unparsable.
     */
    fun setPaints(sketchColorItemViewState: SketchColorItemViewState) {
        when (sketchColorItemViewState.sketchColorData.sketchColorType) {
            COLOR_SINGLE -> {
                singlePaint.shader = null
                topPaint.shader = null

                singlePaint.color =
                    Color.parseColor(sketchColorItemViewState.sketchColorData.topColor!!)
            }

            COLOR_DOUBLE -> {
                singlePaint.shader = null
                topPaint.shader = null

                topPaint.color =
                    Color.parseColor(sketchColorItemViewState.sketchColorData.topColor!!)
                bottomPaint.color =
                    Color.parseColor(sketchColorItemViewState.sketchColorData.bottomColor!!)
            }

            // The gradient end point is the size at this call. onSizeChanged does not rebuild the
            // shader, so a later resize keeps the old extent.
            COLOR_SINGLE_GRADIENT -> {
                singlePaint.shader = sketchColorItemViewState.createGradient(
                    viewWidth,
                    viewHeight
                )
                topPaint.shader = null
            }

            COLOR_ONLY_TOP_GRADIENT -> {
                singlePaint.shader = null
                topPaint.shader = sketchColorItemViewState.createGradient(
                    viewWidth,
                    viewHeight
                )

                // The bottom half takes topColor as a plain color; bottomColor is not read for
                // this type.
                bottomPaint.color =
                    Color.parseColor(sketchColorItemViewState.sketchColorData.topColor!!)
            }
        }

        // The type is stored after the paints are set, so the onDraw scheduled by invalidate uses
        // matching paints.
        colorType = sketchColorItemViewState.sketchColorData.sketchColorType
        invalidate()
    }
}
