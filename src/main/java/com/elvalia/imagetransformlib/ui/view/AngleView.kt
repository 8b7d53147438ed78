/*
 * Draws a horizontal degree ruler that the user drags sideways to pick an angle, shown under a
 * fixed centre marker. The ruler is painted once into a bitmap three view widths wide in
 * onSizeChanged. Drags, moveTo and syncOffsetWithDegree only change offsetX, and onDraw draws the
 * bitmap at that offset. Degree and offset are tied by degree = (baseOffsetX - offsetX) /
 * gridSpace, and changes go to an OnAngleDetectorListener. One live degree is kept, plus a stored
 * degree for each of horizontal, vertical and rotate; setStatus swaps them and AngleViewState
 * saves them.
 */
package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.TransformationType

class AngleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Ruler image, created in onSizeChanged, so onDraw cannot run before the first size change
     * without failing on the uninitialised property.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Fixed centre marker, 6 px wide, covering the same height band as the tallest ticks.
     */
    private lateinit var selectorRect: RectF

    /**
     * Left edge of the bitmap in view pixels; a drag keeps it within baseOffsetX ± maxDegree *
     * gridSpace, that is ±500 px.
     */
    private var offsetX = 0f

    /**
     * Offset that puts the bitmap's centre (degree 0) under the view's centre; for a 400 px wide
     * view the bitmap is 1200 px wide and this is -600 + 200 = -400.
     */
    private var baseOffsetX = 0f

    /**
     * Stored degrees of the types that are not active; setStatus writes the live degree into the
     * old type's field and loads the new type's field into degree.
     */
    private var verticalDegree = 0.0

    private var horizontalDegree = 0.0

    private var rotateDegree = 0.0

    /**
     * Live degree of the active type; it is negative after a drag to the right.
     */
    private var degree = 0.0

    /**
     * Last degree sent to the listener by a drag, so scroll events that leave the degree unchanged
     * do not notify it again.
     */
    private var lastDegree = 0.0

    /**
     * Pixels per degree on the ruler.
     */
    private val gridSpace = 25f

    private var angleDetectorListener: OnAngleDetectorListener? = null

    private val linePaint: Paint
    private val selectorPaint: Paint
    private val textPaint: Paint
    /**
     * Largest degree a drag can reach in either direction; also the highest labelled tick.
     */
    val maxDegree = 20.0

    /**
     * Active type; its degree lives in degree while the others wait in their stored fields.
     */
    private var type = TransformationType.HORIZONTAL

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The paints are set up first, so the textSize attribute, read in pixels with a default of 30,
     * overrides the 30f set here.
     */
    init {
        linePaint = AngleViewTickPaint(Paint.ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.FILL
        linePaint.color = Color.WHITE

        selectorPaint = AngleViewIndicatorPaint(Paint.ANTI_ALIAS_FLAG)
        selectorPaint.style = Paint.Style.FILL_AND_STROKE
        selectorPaint.color = resources.getColor(R.color.image_transform_lib_angle_indicator_color)

        textPaint = AngleViewTextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.color = Color.WHITE
        textPaint.textSize = 30f
        textPaint.textAlign = Paint.Align.CENTER

        attrs?.let {
            val a: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.AngleView)
            textPaint.textSize =
                a.getDimensionPixelSize(R.styleable.AngleView_textSize, 30).toFloat()
            a.recycle()
        }
    }

    /**
     * Inverse of the drag formula: degree 3 gives offsetX = baseOffsetX - 75. It neither clamps
     * nor notifies the listener.
     */
    fun syncOffsetWithDegree() {
        offsetX = (baseOffsetX - degree * gridSpace).toFloat()
        invalidate()
    }

    /**
     * Puts the current type's degree back to zero (the angle text's reset button) and tells the
     * listener, as a drag back to the middle would.
     */
    fun reset() {
        degree = 0.0
        // lastDegree follows, so the next drag reports its first move away from zero.
        lastDegree = degree
        syncOffsetWithDegree()
        angleDetectorListener?.onAngleChanged(degree)
    }

    /**
     * The reset of the transform screen of app.transform2 animates the ruler from [resetStart]
     * (where it stands) to [resetEnd] (the middle, degree 0), 10 ms for each degree in [speed];
     * each frame goes to [moveTo].
     */
    val resetStart: Float
        get() = offsetX

    val resetEnd: Float
        get() = baseOffsetX

    /**
     * Degree truncated toward zero, so -7.6 gives -7.
     */
    val speed: Long
        get() = degree.toLong()

    /** Puts the ruler at offset and tells the listener the degree there, as a drag does. */
    fun moveTo(offset: Float) {
        // Unlike a drag, the offset is used as given and the listener is called even when the
        // degree is unchanged.
        offsetX = offset
        degree = ((baseOffsetX - offsetX) / gridSpace).toDouble()
        lastDegree = degree
        angleDetectorListener?.onAngleChanged(degree)
        invalidate()
    }

    /**
     * True when the live degree or any stored degree is non-zero.
     */
    fun hasSavedAngles(): Boolean {
        return verticalDegree != 0.0 ||
            horizontalDegree != 0.0 ||
            rotateDegree != 0.0 ||
            degree != 0.0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the part of the bitmap that lies inside the view shows, and the marker is drawn
        // over it at the fixed centre.
        canvas.drawBitmap(bitmap, offsetX, 0f, null)
        canvas.drawRect(selectorRect, selectorPaint)
    }

    /**
     * Restores the type and degrees; the offset is recomputed from the saved degree, not taken
     * from the saved offsetX.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is AngleViewState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        type = state.transformationType

        fun applyState() {
            offsetX = (baseOffsetX - state.degree * gridSpace).toFloat()
            verticalDegree = state.verticalDegree
            horizontalDegree = state.horizontalDegree
            rotateDegree = state.rotateDegree
            degree = state.degree
            lastDegree = state.lastDegree
            angleDetectorListener?.onAngleChanged(degree)
            invalidate()
        }

        // baseOffsetX is only known after onSizeChanged, so before layout the state waits for a
        // one-shot layout listener, which removes itself on its first call.
        if (isLaidOut && !isLayoutRequested) {
            applyState()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    applyState()
                }
            })
        }
    }

    /**
     * Returns null, and so saves nothing, when the superclass returns no state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()

        val savedState = parcelable?.let { AngleViewState(it) }?.apply {
            transformationType = TransformationType.HORIZONTAL
        }
        savedState?.offsetX = offsetX
        savedState?.verticalDegree = verticalDegree
        savedState?.horizontalDegree = horizontalDegree
        savedState?.rotateDegree = rotateDegree
        savedState?.degree = degree
        savedState?.lastDegree = lastDegree
        savedState?.transformationType = type

        return savedState
    }

    /**
     * Runs on each size change: it rebuilds the bitmap and puts the offset back at degree 0, while
     * the live and stored degrees are kept.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The bitmap's centre column stands for degree 0, and ticks are drawn outward from it on
        // both sides.
        bitmap = Bitmap.createBitmap(w * 3, h, Bitmap.Config.ARGB_8888)
        baseOffsetX = -bitmap.width / 2f + w / 2f
        offsetX = baseOffsetX
        // draw selector

        selectorRect =
            RectF(
                (w / 2).toFloat() - 3f,
                bitmap.height / 3f,
                (w / 2).toFloat() + 3f,
                bitmap.height * 5 / 6f
            )

        val canvas = Canvas(bitmap)
        // Draws ticks for i = 0..50 at ±i * gridSpace from the centre, up to ±1250 px, and any
        // that fall past the bitmap's edges are clipped. Every 10th tick is full height, every 5th
        // is 10 px shorter at each end, and the rest are 15 px shorter.
        for (i in 0..(maxDegree.toInt() + 30)) {
            when {
                i % 10 == 0 -> {
                    if (i == 0) {
                        // Degree 0 gets a dot instead of a label, and its tick is drawn twice by
                        // the mirrored pair below.
                        canvas.drawCircle(bitmap.width / 2f, 20f, 5f, linePaint)
                    } else if (i in 1..maxDegree.toInt()) {
                        // Only multiples of 10 up to maxDegree are labelled, so 10, 20 and their
                        // negatives appear; ticks 30 to 50 have no text. The -2f moves the centred
                        // text slightly left.
                        canvas.drawText(
                            i.toString(),
                            bitmap.width / 2f - 2f + i * gridSpace,
                            25f,
                            textPaint
                        )
                        canvas.drawText(
                            "-$i",
                            bitmap.width / 2f - 2f - i * gridSpace,
                            25f,
                            textPaint
                        )
                    }

                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f + i * gridSpace,
                        bitmap.height / 3f,
                        bitmap.width / 2f + 0.5f + i * gridSpace,
                        bitmap.height * 5 / 6f,
                        linePaint
                    )
                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f - i * gridSpace,
                        bitmap.height / 3f,
                        bitmap.width / 2f + 0.5f - i * gridSpace,
                        bitmap.height * 5 / 6f,
                        linePaint
                    )
                }
                i % 5 == 0 -> {
                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f + i * gridSpace,
                        bitmap.height / 3f + 10f,
                        bitmap.width / 2f + 0.5f + i * gridSpace,
                        bitmap.height * 5 / 6f - 10f,
                        linePaint
                    )
                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f - i * gridSpace,
                        bitmap.height / 3f + 10f,
                        bitmap.width / 2f + 0.5f - i * gridSpace,
                        bitmap.height * 5 / 6f - 10f,
                        linePaint
                    )
                }
                else -> {
                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f + i * gridSpace,
                        bitmap.height / 3f + 15f,
                        bitmap.width / 2f + 0.5f + i * gridSpace,
                        bitmap.height * 5 / 6f - 15f,
                        linePaint
                    )
                    canvas.drawRect(
                        bitmap.width / 2f - 0.5f - i * gridSpace,
                        bitmap.height / 3f + 15f,
                        bitmap.width / 2f + 0.5f - i * gridSpace,
                        bitmap.height * 5 / 6f - 15f,
                        linePaint
                    )
                }
            }
        }
    }

    /**
     * Turns finger drags into offset changes; onTouchEvent feeds it every event.
     */
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // distanceX is the finger's travel since the last event with its sign reversed, so
                // negating it moves the ruler with the finger; the result is then clamped to
                // ±maxDegree * gridSpace around baseOffsetX.
                offsetX += -distanceX

                // bounds
                if (offsetX > baseOffsetX + maxDegree * gridSpace) {
                    offsetX = (baseOffsetX + maxDegree * gridSpace).toFloat()
                } else if (offsetX < baseOffsetX - maxDegree * gridSpace) {
                    offsetX = (baseOffsetX - maxDegree * gridSpace).toFloat()
                }

                // The degree is only recalculated while a listener is attached; for example, a
                // drag 60 px to the right gives (−60) / 25 = −2.4.
                angleDetectorListener?.let {
                    degree = ((baseOffsetX - offsetX) / gridSpace).toDouble()
                    if (degree != lastDegree) {
                        it.onAngleChanged(degree)
                        lastDegree = degree
                    }
                }

                // onTouchEvent ignores this return value.
                return if (e1 == null || e2 == null) false else super.onScroll(
                    e1,
                    e2,
                    distanceX,
                    distanceY
                )
            }
        })

    /**
     * Consumes every event, so the view receives the rest of the gesture, and redraws after each
     * one.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        invalidate()
        return true
    }

    fun setOnAngleDetectorListener(listener: OnAngleDetectorListener) {
        this.angleDetectorListener = listener
    }

    /**
     * Called with the live degree after drags, reset, moveTo, state restore and type switches.
     */
    interface OnAngleDetectorListener {
        fun onAngleChanged(degree: Double)
    }

    // Stores the current degree for the old type and restores the saved degree of the new type.
    fun setStatus(newTransformationType: TransformationType?) {
        // Only the six switches between different non-null types match; the same type or null
        // leaves everything unchanged.
        when {
            this.type === TransformationType.HORIZONTAL && newTransformationType === TransformationType.VERTICAL -> {
                this.type = newTransformationType
                horizontalDegree = degree
                degree = verticalDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }

            this.type === TransformationType.VERTICAL && newTransformationType === TransformationType.HORIZONTAL -> {
                this.type = newTransformationType
                verticalDegree = degree
                degree = horizontalDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }

            this.type === TransformationType.HORIZONTAL && newTransformationType === TransformationType.ROTATE -> {
                this.type = newTransformationType
                horizontalDegree = degree
                degree = rotateDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }

            this.type === TransformationType.VERTICAL && newTransformationType === TransformationType.ROTATE -> {
                this.type = newTransformationType
                verticalDegree = degree
                degree = rotateDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }

            this.type === TransformationType.ROTATE && newTransformationType === TransformationType.HORIZONTAL -> {
                this.type = newTransformationType
                rotateDegree = degree
                degree = horizontalDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }

            this.type === TransformationType.ROTATE && newTransformationType === TransformationType.VERTICAL -> {
                this.type = newTransformationType
                rotateDegree = degree
                degree = verticalDegree
                syncOffsetWithDegree()
                angleDetectorListener?.onAngleChanged(degree)
            }
        }
    }
}
