/*
 * Crop-rectangle callback that hides the keyboard, builds a CropFragment carrying a CropRequest,
 * records it on the activity and shows it over the double-exposure fragment. The transaction is
 * put on the back stack, so the apply, cancel and failure callbacks all pop it to bring back the
 * hidden fragment.
 */
package app.crop.listener

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import app.keys.CropFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import keyboard.KeyboardUtils

class CropResultListener(
    private val activity: SyvaVexActivity,
    private val fragment: DoubleExposureFragment
) : (RectF, Bitmap?) -> Unit {
    override fun invoke(croppedRect: RectF, selectedBitmap: Bitmap?) {
        KeyboardUtils.hideKeyboard(activity)
        val request = CropRequest(bitmapCropRect = croppedRect)

        val cropFragment = CropFragment().apply {
            arguments = Bundle().apply {
                // Arguments are kept by the framework if the fragment is recreated.
                putParcelable("KEY_CROP_REQUEST", request)

            }
        }

        activity.dripCropFragment = cropFragment

        cropFragment.apply {
            // A null bitmap leaves the fragment's bitmap as it was.
            selectedBitmap?.let { bitmap = it }
            onApplyClicked = {
                this@CropResultListener.activity.supportFragmentManager.popBackStack()
            }
            onCancelClicked = {
                this@CropResultListener.activity.supportFragmentManager.popBackStack()
            }
            onCropFailed = {
                this@CropResultListener.activity.supportFragmentManager.popBackStack()
            }
        }

        activity.supportFragmentManager.beginTransaction().apply {
            add(
                R.id.syvaVexFragmentContainer,
                cropFragment,
                null
            )
            addToBackStack(null)
            // Hiding keeps the fragment's state, and popping the back stack undoes both the add
            // and the hide.
            hide(fragment)
            // Allows committing after state is saved, though the transaction may then be lost on
            // restore.
            commitAllowingStateLoss()
        }
    }
}
