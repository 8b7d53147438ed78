/*
 * Invoking this object casts its constructor arguments and its input, then opens a crop screen
 * over the collage editor. The receiver is cast to CollageActivity, the argument to
 * CollageEditFragment, and the input value to Bitmap. A CropFragment is built from a default
 * CropRequest and given the bitmap and its callbacks. It is then added to the activity's root
 * container, while the edit fragment is hidden in the same transaction. The `when` has only an
 * else branch, so every kind takes this path, and the call returns Unit.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap
import androidx.compose.foundation.c1_2
import androidx.compose.foundation.d1_2
import app.keys.CropFragment
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.croprectlib.data.CropRequest
import keyboard.KeyboardUtils

// Kind 0 handles a rewarded result for ImageFilterFragment, any other kind opens the crop screen in CollageActivity.
// Split: the crop case is here; kind 0 waits in ImageFilterAction.2.kt.
public final class ImageFilterAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            else -> {
                // These casts run outside the try block, so a wrong type throws ClassCastException
                // to the caller.
                val collageEditFragment = argument as CollageEditFragment
                val bitmap = value as Bitmap
                val cropRequest = CropRequest()
                val cropFragment = CropFragment.newInstance(cropRequest)
                val activity = receiver as CollageActivity
                // The fragment is stored on the activity first because the transaction below reads
                // it back through activity.cropFragment!!.
                activity.cropFragment = cropFragment
                cropFragment.bitmap = bitmap
                cropFragment.onApplyClicked = { androidx.paging.g_2(activity, 10)(it) }
                cropFragment.onCancelClicked = { c1_2(activity, 10)() }
                cropFragment.onImageUnloadedListener = { d1_2(activity, 11)() }
                // Any exception from hiding the keyboard or committing is caught and discarded,
                // and invoke still returns Unit.
                try {
                    KeyboardUtils.hideKeyboard(activity)
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.add(
                        com.elvalia.collagelib.R.id.collageRootContainer,
                        activity.cropFragment!!
                    )
                    // Adding to the back stack lets a back press reverse this transaction: the
                    // crop fragment is removed and the edit fragment is shown again.
                    transaction.addToBackStack(null)
                    transaction.hide(collageEditFragment)
                    // This commit is allowed even after the activity has saved its state, but the
                    // change can then be lost if the state is restored.
                    transaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                return Unit
            }
        }
    }
}
