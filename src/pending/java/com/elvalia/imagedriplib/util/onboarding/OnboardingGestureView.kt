/*
 * Overlays an animated finger hint for one onboarding type until the user first touches the
 * screen. Each type has its own hint in gestureMap, whose frame callback invalidates the view, and
 * onDraw delegates to the hint of the current type. Size changes hand the full view bounds to
 * every hint; the first ACTION_DOWN saves the type as onboarded and stops its hint.
 */
package com.elvalia.imagedriplib.util.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.hint.anim.DualFingerHint
import app.hint.anim.GestureHandler2
import app.hint.anim.SingleFingerHint

internal class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val preferences = OnboardingPreferences(context)
    private val bounds = RectF()
    private val gestureMap = hashMapOf<OnBoardType, GestureHandler2>()
    private var currentOnBoardType: OnBoardType? = null

    init {
        gestureMap[OnBoardType.DRIP_OVERLAY] = SingleFingerHint(context) {
            invalidate()
        }
        gestureMap[OnBoardType.DRIP_BACKGROUND] = DualFingerHint(context) {
            invalidate()
        }
    }

    /**
     * The type is recorded even when it is already onboarded, so onDraw and stopCurrentGesture
     * still target it; only the animation start is skipped.
     */
    fun startOnboarding(onboardType: OnBoardType) {
        currentOnBoardType = onboardType
        if (preferences.isOnboarded(onboardType))
            return

        gestureMap[onboardType]?.start()
    }

    fun stopCurrentGesture() {
        currentOnBoardType?.let { gestureMap[it]?.stop() }
    }

    override fun onDetachedFromWindow() {
        gestureMap.forEach { it.value.stop() }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            currentOnBoardType?.let { onBoardType ->
                gestureMap[onBoardType]?.draw(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f,0f,measuredWidth.toFloat(),measuredHeight.toFloat())
        gestureMap.forEach { it.value.setViewBounds(bounds) }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event?.action == MotionEvent.ACTION_DOWN) {
            currentOnBoardType?.let {
                preferences.markOnboarded(it)
                gestureMap[it]?.stop()
            }
        }

        // Returning false lets touches reach the views beneath, and also means later events of the
        // same gesture are not delivered here.
        return false
    }
}
