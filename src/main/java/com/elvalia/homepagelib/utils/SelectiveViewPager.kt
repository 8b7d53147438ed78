/*
 * Turns taps on a story pager into previous, next and navigate callbacks, and vertical swipes into
 * swipe callbacks, while leaving paging to ViewPager. Every intercepted event goes to both gesture
 * detectors before the ViewPager logic runs, and touch down, up or cancel report a hold state. The
 * tap zones are built once at construction from dimension resources and the display size.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat
import androidx.viewpager.widget.ViewPager

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.stories.OnSwipeListener

class SelectiveViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {
    /**
     * All three ranges are inclusive and in pixels, and they are fixed once in init.
     */
    val previousRange: IntRange
    val nextRange: IntRange
    val navigateRange: IntRange

    var onStoryHoldListener: ((Boolean) -> (Unit))? = null
    var onNextClicked: (() -> Unit)? = null
    var onSwipeUp: (() -> Unit)? = null
    var onSwipeDown: (() -> Unit)? = null
    var onPreviousClicked: (() -> Unit)? = null
    var onNavigateClicked: (() -> Unit)? = null


    private val tapDetector = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // The order sets priority, so a tap in the bottom strip navigates whatever its x.
                // previousRange and nextRange share their boundary value: with a control width of
                // 100 px, an x of 100 picks previous and 101 picks next. Returning false leaves
                // the tap unconsumed.
                when {
                    navigateRange.contains(event.y.toInt()) -> {
                        onNavigateClicked?.invoke()
                        return true
                    }
                    previousRange.contains(event.x.toInt()) -> {
                        onPreviousClicked?.invoke()
                        return true
                    }
                    nextRange.contains(event.x.toInt()) -> {
                        onNextClicked?.invoke()
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }
    )
    private val swipeDetector = GestureDetectorCompat(
        context,
        object : OnSwipeListener(){
            override fun onSwipeUp() { this@SelectiveViewPager.onSwipeUp?.invoke() }

            override fun onSwipeDown() { this@SelectiveViewPager.onSwipeDown?.invoke() }
        }
    )

    init{
        previousRange = IntRange(0, context.resources.getDimension(R.dimen.story_control_width).toInt())
        nextRange = IntRange(
            context.resources.getDimension(R.dimen.story_control_width).toInt(),
            Resources.getSystem().displayMetrics.widthPixels)
        // A bottom strip story_control_height tall, measured up from the full display height.
        navigateRange = IntRange(
            Resources.getSystem().displayMetrics.heightPixels -
                context.resources.getDimension(R.dimen.story_control_height).toInt(),
            Resources.getSystem().displayMetrics.heightPixels)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The detectors see every event, including ones the pager goes on to intercept. Returning
        // super's result leaves the intercept decision to ViewPager.
        swipeDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        when(event.action){
            MotionEvent.ACTION_DOWN -> onStoryHoldListener?.invoke(true)
            // DOWN sets the hold state; UP or CANCEL clears it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onStoryHoldListener?.invoke(false)
            else -> {}
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once the pager has intercepted, the rest of the gesture arrives here instead.
        when(event.action){
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onStoryHoldListener?.invoke(false)
            else -> {}
        }
        return super.onTouchEvent(event)
    }
}
