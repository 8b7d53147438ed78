/*
 * A custom view that shows an angle label in a rounded outline, with a reset icon cut into a
 * circle at its right end, all drawn only while the angle is nonzero. setText formats the angle
 * and redraws. onSizeChanged builds the outline rectangle and the scaled icon that onDraw and
 * onTouchEvent use, so it must run before either. A touch tints the outline and circle while the
 * pointer stays inside the outline, and releasing inside it calls the reset listener.
 */
package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.imagetransformlib.R

class AngleTextView : View {

    private val strokePaint = StrokePaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = -0x1
        strokeWidth = 1f
    }

    private val textPaint = TextPaint2(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 30f
        color = -0x1
        textAlign = Paint.Align.CENTER
    }

    private val xfermodePaint = XfermodePaint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }

    private val fillPaint = FillPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = -0x1
        strokeWidth = 1f
    }

    private lateinit var resetImage: Bitmap
    private lateinit var rect: RectF

    /**
     * "0.0" stands for no angle: onDraw draws nothing while it holds this value, and setText
     * stores it for any zero input.
     */
    private var angleText = "0.0"
    private var circleRadius = 0f
    private var resetListener: OnResetListener? = null

    interface OnResetListener {
        fun onReset()
    }

    fun setOnResetListener(onResetListener: OnResetListener) {
        resetListener = onResetListener
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Without attributes the radius stays 0, so the circle has no area and the icon shrinks to
        // 1x1, while the text size stays 30px.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.AngleTextView)
            circleRadius = typedArray.getDimensionPixelSize(
                R.styleable.AngleTextView_circleRadius,
                18
            ).toFloat()
            textPaint.textSize = typedArray.getDimensionPixelSize(
                R.styleable.AngleTextView_textSize,
                30
            ).toFloat()
            typedArray.getDimensionPixelSize(
                R.styleable.AngleTextView_textWidth,
                20
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (angleText != "0.0") {
            canvas.drawRoundRect(rect, 30f, 30f, strokePaint)
            // With centered alignment the label is centered 10px left of the middle, and its
            // baseline sits 10px below the vertical middle.
            canvas.drawText("$angleText°", width / 2f - 10f, height / 2f + 10f, textPaint)
            // The circle's center is 30px from the right edge. The bitmap's top-left is offset by
            // the radius so the icon covers the circle's bounding square, and under XOR its opaque
            // pixels cancel the circle beneath them.
            canvas.drawCircle(width - 30f, height / 2f, circleRadius, fillPaint)
            canvas.drawBitmap(
                resetImage,
                width - 30f - circleRadius,
                height / 2f - circleRadius,
                xfermodePaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 3px inset keeps the 1px stroke inside the view, so a 200x60 view gets an outline from
        // (3,3) to (197,57).
        rect = RectF(3f, 3f, (w - 3).toFloat(), (h - 3).toFloat())
        resetImage = BitmapFactory.decodeResource(resources, R.drawable.ic_reset)
        // The icon is scaled to the circle's diameter, with the radius truncated before doubling,
        // so a radius of 18.6 gives a 36x36 image. A radius under 1px gives a 1x1 image, since
        // createScaledBitmap rejects a size of 0.
        resetImage = Bitmap.createScaledBitmap(
            resetImage,
            (circleRadius.toInt() * 2).coerceAtLeast(1),
            (circleRadius.toInt() * 2).coerceAtLeast(1),
            true
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when {
            // A press tints the view wherever it lands, since it already began on this view.
            event != null && event.action == MotionEvent.ACTION_DOWN -> {
                fillPaint.color = resources.getColor(
                    R.color.image_transform_lib_selected_tint_color
                )
                strokePaint.color = fillPaint.color
            }
            // While dragging, the tint shows whether the pointer is still inside the outline.
            event != null && event.action == MotionEvent.ACTION_MOVE -> {
                if (rect.contains(event.x, event.y)) {
                    fillPaint.color = resources.getColor(
                        R.color.image_transform_lib_selected_tint_color
                    )
                    strokePaint.color = fillPaint.color
                } else {
                    fillPaint.color = -0x1
                    strokePaint.color = -0x1
                }
            }
            else -> {
                fillPaint.color = -0x1
                strokePaint.color = -0x1
            }
        }

        // The reset fires only if the release lands inside the outline, so dragging out before
        // lifting abandons it.
        if (event != null && event.action == MotionEvent.ACTION_UP && rect.contains(
                event.x,
                event.y
            )
        ) {
            resetListener?.onReset()
        }

        invalidate()
        // Claiming every event keeps the move and release events of the gesture coming to this
        // view.
        return true
    }

    fun setText(text: String) {
        // Zero of either sign is shown as no angle at all
        angleText = if (text.toDouble() == 0.0) {
            "0.0"
        } else {
            String.format("%.2f", text.toDouble())
        }
        invalidate()
    }

    /**
     * These subclasses add nothing to Paint; they only give each paint its own type.
     */
    class StrokePaint(flags: Int) : Paint(flags)

    class TextPaint2(flags: Int) : Paint(flags)

    class XfermodePaint(flags: Int) : Paint(flags)

    class FillPaint(flags: Int) : Paint(flags)
}
