/*
 * Draws an animated gesture hint for the chosen onboarding type over other content, and records
 * when the user first touches it. Both hints are built once at construction. Each gets a callback
 * that redraws this view, and each is laid out to the view's full bounds whenever its size
 * changes. show sets the current type and starts that hint unless storage already reports the type
 * as onboarded, and onDraw draws only the current type's hint. A touch-down stores a flag for the
 * current type and stops its hint, while hide and detaching stop hints without storing anything.
 */
package com.elvalia.portraitlib.util.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import onboarding.DoubleFingerHint
import onboarding.OnboardingOverlay
import onboarding.SingleFingerHint

class OnboardingGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val preferences: OnboardingStorage = OnboardingStorage(context)
    private val bounds = RectF()
    /**
     * Holds one hint per enum value; a null current type finds no entry, so nothing is started,
     * stopped or drawn.
     */
    internal val overlays = hashMapOf<OnBoardType, OnboardingOverlay>()
    var currentType: OnBoardType? = null

    init {
        overlays[OnBoardType.PORTRAIT_OVERLAY] = DoubleFingerHint(context) {
            invalidate()
        }
        overlays[OnBoardType.PORTRAIT_BACKGROUND] = SingleFingerHint(context) {
            invalidate()
        }
    }

    /**
     * Shows the type's gesture hint; its animation starts only while that hint was never touched.
     */
    fun show(type: OnBoardType) {
        currentType = type
        if (!preferences.isOnboarded(type)) {
            overlays[type]?.start()
        }
    }

    /**
     * Stops the current hint (it fades out).
     */
    fun hide() {
        currentType?.let { overlays[it]?.stop() }
    }

    final override fun onDetachedFromWindow() {

        // Every hint is stopped, not just the current one, since any of them may still be
        // animating when the view leaves the window.
        for (overlay in overlays.values) {
            overlay.stop()
        }

        super.onDetachedFromWindow()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overlays[currentType]?.draw(canvas)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        overlays.forEach { (_, overlay) ->
            overlay.layout(bounds)
        }
    }

    // The first touch marks the current onboarding as seen and stops its hint
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // With no type shown, the touch is ignored and nothing is stored.
            val type = currentType ?: return false
            when (type) {
                OnBoardType.PORTRAIT_OVERLAY -> {
                    preferences.preferences.edit().putBoolean("KEY_PORTRAIT_OVERLAY_ONBOARD", true).apply()
                }
                OnBoardType.PORTRAIT_BACKGROUND -> {
                    preferences.preferences.edit().putBoolean("KEY_PORTRAIT_BACKGROUND_ONBOARDED", true).apply()
                }
            }
            overlays[type]?.stop()
        }
        // The event is never consumed, so the touch goes on to the views beneath, and this view
        // receives no further events of that gesture.
        return false
    }
}
