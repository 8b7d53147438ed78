/*
 * Acts as a one-argument callback that, for kind 2, puts a crop screen holding the picked bitmap
 * over the segmentation edit screen, and ignores the call for any other kind. For kind 2, owner
 * must be a SegmentationFragment and extra the edit screen to hide, because both are cast without
 * a check.
 */
package com.elvalia.gallerylib.ui

import android.graphics.Bitmap
import app.keys.CropFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * Consumer of a picked photo (in no file; written from its caller, kind 2: the segmentation host
 * hands it to the edit screen, which calls it with the gallery photo for a custom background).
 * Kind 2 is case 2 of `gallerylib.ui.ResultHandler`: the crop screen is made for the photo, joined
 * to the host's crop listeners and added over the edit screen; a null photo opens nothing.
 */
class ResultConsumer(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val extra: Any?
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        when (kind) {
            2 -> {
                // A null bitmap leaves the host's imageCropFragment unchanged and adds nothing to
                // the screen.
                if (bitmap == null) return
                with(owner as SegmentationFragment) {
                    imageCropFragment = CropFragment.newInstance(CropRequest())
                    imageCropFragment?.bitmap = bitmap
                    attachImageCropListeners(imageCropFragment)

                    childFragmentManager.beginTransaction().apply {
                        add(R.id.rootSegmentationMainContainer, imageCropFragment!!, null)
                        // Pressing back pops this entry, which removes the crop screen and shows
                        // the edit screen again.
                        addToBackStack(null)
                        hide(extra as SegmentationEditFragment)
                        commitAllowingStateLoss()
                    }
                }
            }
        }
    }
}
