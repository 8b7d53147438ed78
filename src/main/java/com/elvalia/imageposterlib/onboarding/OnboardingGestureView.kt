/*
 * Draws an animated finger-gesture hint over its area until the user touches it. show() records
 * the hint type and starts that type's renderer unless the preferences say to skip, onDraw paints
 * the current type's renderer, and onSizeChanged gives every renderer the full view bounds. A
 * touch-down stores a flag and stops the animation, and all renderers are stopped on detach.
 */
package com.elvalia.imageposterlib.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.animation2.FingerGestureOverlay
import app.animation2.ShapeRenderer

class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int = 0
) : View(context, attributeSet, defStyleInt) {

    private val prefsHelper = OnboardingPreferences(context)

    var onBoardType: OnBoardType? = null

    private val bounds = RectF()

    private val handlers = hashMapOf<OnBoardType, ShapeRenderer>(
        OnBoardType.IMAGE_POSTER to FingerGestureOverlay(context) {
            // The overlay's callback invalidates this view so that its next state gets drawn.
            this@OnboardingGestureView.invalidate()
        }
    )


    /**
     * Shows the type's gesture hint; its animation starts only while the hint was never touched.
     */
    fun show(type: OnBoardType) {
        onBoardType = type
        if (!prefsHelper.shouldSkipOnboard()) {
            handlers[type]?.start()
        }
    }

    override fun onDetachedFromWindow() {
        handlers.values.forEach {
            it.stop()
        }

        super.onDetachedFromWindow()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        onBoardType?.let {
            handlers[it]?.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Operator set on RectF with left 0, top 0, right width and bottom height, so a 1080×600
        // view gives (0, 0, 1080, 600).
        bounds[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()

        handlers.forEach {
            it.value.setBounds(bounds)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN && onBoardType != null) {
            onBoardType?.let {
                prefsHelper.preferences.edit().putBoolean("KEY_IMAGE_POSTER_ONBOARD", true).apply()
                handlers[it]?.stop()
            }
        }

        // Returning false leaves the touch unconsumed, so the hint never blocks views underneath
        // and only the down event reaches this view.
        return false
    }



    companion object {
        const val initialValue = 0
    }
}
