/*
 * Casts target according to kind and acts on the click; only kind 4 does anything, and for any
 * other kind the click is a no-op.
 */
package com.google.android.material.textfield

import android.view.View
import com.elvalia.imagefilterlib.ImageFilterCallback
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxResultData

/**
 * One click listener whose behaviour depends on kind; kind fixes the type target is cast to.
 * Kind 4: the effect screen's apply (its binding's cancelImageView is the layout's apply button,
 * imageViewApply, as the module mapper binds it): the photo with the effect drawn on it goes to the
 * editor with the effect's id, alpha and placement. A pro effect not unlocked is not applied: the
 * pro offer opens instead, as from the pro button.
 */
class ImageFxCancelListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val fragment = target as ImageFxFragment
                // shouldShow must return exactly true; with no rewardedViewModel the comparison is
                // false and the effect is applied.
                if (fragment.rewardedViewModel?.shouldShow(fragment.requireContext()) == true) {
                    ImageFilterCallback(fragment, 1).invoke()
                    return
                }
                val overlayView = fragment.binding.overlayView
                // copyOf gives the result its own array, so later changes to the overlay leave the
                // sent placement as it was.
                val resultData = ImageFxResultData(
                    overlayView.getResult(),
                    fragment.binding.seekBar.progress,
                    fragment.fxViewModel?.getSelectedFxId() ?: "",
                    overlayView.getOverlayMatrixValues().copyOf()
                )
                // Without a listener the built result is dropped.
                fragment.onEffectResultListener?.invoke(resultData)
            }
        }
    }
}
