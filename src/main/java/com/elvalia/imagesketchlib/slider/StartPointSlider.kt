/*
 * Draws a horizontal track with a filled segment and a round thumb, and turns touches into a value
 * between minValue and maxValue. configure sets the range, mode and value together. xOf maps
 * values to x positions for onDraw, and onTouchEvent does the inverse over the same inset span
 * before it redraws and calls the listener. The listener fires only for changes made by touch,
 * never from configure.
 */
package com.elvalia.imagesketchlib.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal slider whose filled part starts at its start point (the left end, or the middle
 * for [StartPointSliderMode.CENTER]) and ends at the thumb. A drag reports the new value.
 */
class StartPointSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maxValue = 100f
    private var progressValue = 0f
    private var startPointSliderMode = StartPointSliderMode.DEFAULT
    private var onProgressChangeListener: ((Float) -> Unit)? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 4f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint(trackPaint).apply { color = Color.WHITE }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbRadius = 8f * resources.displayMetrics.density

    /**
     * Derived on every read, so changing the mode through configure moves the range: with maxValue
     * 100, CENTER gives -100..100 and DEFAULT gives 0..100.
     */
    private val minValue: Float
        get() = if (startPointSliderMode == StartPointSliderMode.CENTER) -maxValue else 0f

    fun configure(maxValue: Float, progressValue: Float, startPointSliderMode: StartPointSliderMode) {
        this.maxValue = maxValue
        // The mode is set before clamping because minValue depends on it; configure(100f, -30f,
        // DEFAULT) stores 0.
        this.startPointSliderMode = startPointSliderMode
        this.progressValue = progressValue.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun setOnProgressChangeListener(listener: (Float) -> Unit) {
        onProgressChangeListener = listener
    }

    fun getProgress(): Float = progressValue

    private fun xOf(value: Float): Float {
        // Inset by the thumb radius on both sides so the thumb never draws past the padding.
        val left = paddingLeft + thumbRadius
        val right = width - paddingRight - thumbRadius
        return left + (value - minValue) / (maxValue - minValue) * (right - left)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, trackPaint)
        // In CENTER the fill starts at 0, the middle, and runs to the left when the value is
        // negative.
        val start = if (startPointSliderMode == StartPointSliderMode.CENTER) 0f else minValue
        canvas.drawLine(xOf(start), cy, xOf(progressValue), cy, fillPaint)
        canvas.drawCircle(xOf(progressValue), cy, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val left = paddingLeft + thumbRadius
                val right = width - paddingRight - thumbRadius
                // Before layout, or when padding and thumb leave no room, the touch is consumed
                // without changing the value.
                if (right <= left) return true
                // Example: left 24, right 224 and x 174 give fraction 0.75; in CENTER with
                // maxValue 100 that is -100 + 0.75 * 200 = 50.
                val fraction = ((event.x - left) / (right - left)).coerceIn(0f, 1f)
                val value = minValue + fraction * (maxValue - minValue)
                if (value != progressValue) {
                    progressValue = value
                    invalidate()
                    onProgressChangeListener?.invoke(value)
                }
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Stops a scrolling parent from taking over the gesture once the drag has
                    // begun.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
