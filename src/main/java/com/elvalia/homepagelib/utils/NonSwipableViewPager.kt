/*
 * A ViewPager whose reaction to touches can be switched off by a flag.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages the user can swipe only while swiping is enabled; the code can always
 * change the page.
 */
class NonSwipableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipingEnabled = true

    fun setSwipingEnabled(enabled: Boolean) {
        swipingEnabled = enabled
    }

    /**
     * While disabled, the pager never intercepts, so children keep the touch; && skips the pager's
     * own handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        swipingEnabled && super.onInterceptTouchEvent(ev)

    /**
     * The flag is checked here too, so a touch that reaches the pager directly can't drag it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        swipingEnabled && super.onTouchEvent(ev)
}
