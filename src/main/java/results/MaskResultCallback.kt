/*
 * Handles a mask result for the screen that kind picks; only kind 8 is handled here, with a
 * PopArtFragment target. A success is stored on the fragment and set as the view's segmentation
 * mask. When the path of an earlier edited mask is known, that mask is read into a bitmap and
 * layered on top. Every result then becomes the binding's state and is bound at once.
 */
package results

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.hdr.mask.MaskResult
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.PopArtViewState

/**
 * The mask results of several screens (a multi-case class of the program); written from its
 * callers. 8 - pop art: a success is kept by the fragment and drawn by the view, with the mask
 * edited earlier on top when there is one (the body SwitchLambda case 8 holds too); every result
 * becomes the binding's segmentation state.
 */
class MaskResultCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any kind other than 8 falls through, and the value is ignored.
        when (kind) {
            8 -> {
                // The value must be a MaskResult and the target a PopArtFragment; anything else
                // throws ClassCastException.
                val result = value as MaskResult
                with(target as PopArtFragment) {
                    if (result is MaskResult.Success) {
                        maskEditLauncher = result
                        binding.cysaTixView.setSegmentationMask(result)

                        var writeOnMaskBitmap: Bitmap? = null
                        val maskPath = maskEditResult?.filePath
                        if (maskPath != null) {
                            val options = BitmapFactory.Options()
                            // Reading only the bounds first sizes an ALPHA_8 bitmap for OpenCV to
                            // fill. A dimension that is not positive means the file could not be
                            // decoded, and the edited mask is skipped.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(maskPath, options)
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                // For example, a 1080 by 1920 file gives an ALPHA_8 bitmap of 1080
                                // times 1920 bytes, one byte per pixel.
                                val bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                                OpenCVLib.readBitmapFromFile(maskPath, bitmap)
                                writeOnMaskBitmap = bitmap
                            }
                        }
                        if (writeOnMaskBitmap != null) {
                            binding.cysaTixView.setEditedMaskBitmap(writeOnMaskBitmap)
                        }
                    }
                    // The view state is updated for every result, including errors.
                    binding.setFilter(PopArtViewState(result))
                    // executePendingBindings applies the new state now instead of on the next
                    // frame.
                    binding.executePendingBindings()
                }
            }
        }
    }
}
