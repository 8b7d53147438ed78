package com.google.android.material.search

import android.view.View
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import app.transform2.TransformFragment

/**
 * One click listener serving several unrelated views; kind selects the branch and target must be the
 * matching object type, or the cast throws ClassCastException.
 * The cases whose targets wait (0 the search view, 1 gallery, 2 drip editor, 3 adjust list,
 * 5 background selection, 6 sticker market, else font colours) stand unchanged in
 * src/pending/java (c_2.2.kt); each comes back into this `when` as its target comes in.
 */
class c_2(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> {
                val it = target as ImageSpiralSelectionView
                val listener = it.onMaskEditClicked

                if (listener != null) {
                    listener.invoke()
                }
            }
            7 -> {
                val transformFragment = this.target as TransformFragment
                // The back callback is disabled before the result is delivered, so a later back
                // press is not caught by it.
                transformFragment.backPressedCallback.isEnabled = false
                val transformFragmentResultCallback = transformFragment.resultCallback
                if (transformFragmentResultCallback != null) {
                    val fragmentTransformBinding = transformFragment.binding
                    transformFragmentResultCallback.invoke(fragmentTransformBinding.transformView.bitmap)
                }
            }
        }
    }
}
