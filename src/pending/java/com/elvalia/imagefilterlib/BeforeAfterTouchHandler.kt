/*
 * Same press-and-hold comparison as BeforeAfterTouchListener, but it keeps the fragment private
 * and restores the filtered view with showGroup instead of show.
 */
package com.elvalia.imagefilterlib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ext.show
import ext.showGroup

class BeforeAfterTouchHandler(private val fragment: ImageFilterFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.binding.imageViewOriginal.show()
                fragment.binding.imageViewFilter.visibility = View.INVISIBLE
            }
            MotionEvent.ACTION_UP -> {
                fragment.binding.imageViewFilter.showGroup()
                fragment.binding.imageViewOriginal.visibility = View.INVISIBLE
            }
        }
        // Consuming the event is required to receive the later ACTION_UP for this gesture.
        return true
    }
}
