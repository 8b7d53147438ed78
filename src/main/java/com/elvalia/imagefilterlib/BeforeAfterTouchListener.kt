/*
 * Lets the user compare images by pressing and holding. On press, the original image is shown and
 * the filtered one is hidden. On release, the filtered image comes back. INVISIBLE keeps each
 * view's layout space, so neither image shifts when they swap.
 */
package com.elvalia.imagefilterlib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import viewextensions.show

/**
 * On touch listener for swapping between the original and the filtered image
 */
class BeforeAfterTouchListener(val fragment: ImageFilterFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.binding.imageViewOriginal.show()
                fragment.binding.imageViewFilter.visibility = View.INVISIBLE
            }
            MotionEvent.ACTION_UP -> {
                fragment.binding.imageViewFilter.show()
                fragment.binding.imageViewOriginal.visibility = View.INVISIBLE
            }
        }
        // Returning true consumes ACTION_DOWN, which is what makes Android send this view the
        // matching ACTION_UP.
        return true
    }
}
