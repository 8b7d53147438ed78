/*
 * Draws an onboarding finger hint across the whole view and ends it on the first touch. onDraw
 * asks the renderer mapped to the current onBoardType to draw. onSizeChanged hands every renderer
 * the view's full size as its bounds. A down touch saves a done flag in preferences and stops the
 * current renderer.
 */
package com.elvalia.doubleexposurelib.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.animation.FingerHintDrawer
import app.animation.Renderer
import app.onboarding.OnboardingPrefs

/**
 * A view that shows onboarding hints for different onboarding types.
 */
internal class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAG
) : View(context, attrs, defStyleAttr) {

    // prefs
    val preferences = OnboardingPrefs(context)

    private val bounds = RectF()

    /**
     * The lambda given to each renderer calls invalidate(), which schedules a new onDraw pass.
     */
    val handlers: HashMap<OnBoardType, Renderer> = hashMapOf(
        OnBoardType.DOUBLE_EXPOSURE to FingerHintDrawer(context) { invalidate() }
    )

    var onBoardType: OnBoardType? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // If onBoardType is null or has no mapping, the lookup yields null and nothing is drawn.
        handlers[onBoardType]?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        handlers.forEach {
            it.value.onBoundsChanged(bounds)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            onBoardType?.let {
                preferences.prefs.edit().putBoolean("KEY_DOUBLE_EXPOSURE_ONBOARD", true).apply()
                handlers[it]?.stop()
            }
        }

        // Returning false on ACTION_DOWN means later events of that gesture are not delivered
        // here, so only the first touch is seen.
        return false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
