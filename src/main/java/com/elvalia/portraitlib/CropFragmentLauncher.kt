/*
 * Opens a crop screen over the portrait editor. It wraps the given rectangle in a crop request
 * passed through the fragment arguments, attaches the image if there is one, and sends apply,
 * cancel and unload events to the host. It then hides the keyboard and adds the crop fragment
 * while hiding the edit fragment.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import com.elvalia.croprectlib.data.CropRequest
import keyboard.KeyboardUtils
import app.keys.CropFragment

class CropFragmentLauncher(
    val host: PortraitFragment,
    val portraitFragment: PortraitEditFragment
) : (RectF, Bitmap?) -> Unit {

    override fun invoke(croppedRect: RectF, image: Bitmap?) {
        val cropRequest = CropRequest(bitmapCropRect = croppedRect)

        val cropFragment = CropFragment().also {
            it.arguments = Bundle().apply { putParcelable("KEY_CROP_REQUEST", cropRequest) }
        }

        // The add below reads the fragment back through this host field, so this assignment must
        // come before the transaction.
        host.dripCropFragment = cropFragment

        image?.let {
            cropFragment.bitmap = image
        }

        cropFragment.onApplyClicked = host::onCompleteCrop
        cropFragment.onCancelClicked = host::onCropCancelled
        cropFragment.onImageUnloadedListener = host::onBackPressedInCropFragment

        host.activity?.run {
            KeyboardUtils.hideKeyboard(this)
        }

        // addToBackStack lets back navigation remove the crop fragment and show the hidden edit
        // fragment again; commitAllowingStateLoss commits even after the host has saved its state.
        host.childFragmentManager.beginTransaction()
            .add(R.id.rootPortraitContainer, host.dripCropFragment!!, null)
            .addToBackStack(null)
            .hide(portraitFragment)
            .commitAllowingStateLoss()
    }
}
