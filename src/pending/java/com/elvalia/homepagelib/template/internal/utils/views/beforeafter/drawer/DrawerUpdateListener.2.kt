// The rest of DrawerUpdateListener (see DrawerUpdateListener.kt): kind 1 for a slider, whose
// class is in no file and which nothing hands to this listener.
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.yandex.div.internal.widget.slider.SliderView

class DrawerUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The when has no else branch, so any kind other than 1 makes this listener ignore every
        // frame.
        when (kind) {
            1 -> {
                val actualTarget = target as SliderView
                // The whole animator is passed, along with the slider, to the static SliderView.b.
                SliderView.b(actualTarget, animation)
            }
        }
    }
}
