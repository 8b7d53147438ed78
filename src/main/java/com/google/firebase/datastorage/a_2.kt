/*
 * Routes a crop result to the segmentation host. Only kind 7 acts: it casts target to
 * SegmentationFragment, closes the crop screen first and then passes the crop data on. Any other
 * kind does nothing.
 */
package com.google.firebase.datastorage

import app.crop.result.CroppedBitmapData
import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * One-argument callback (in no file; written from its caller, case 7: the segmentation host's crop
 * apply, whose body is `MultiLambda` case 7). The crop screen is removed, the crop's cache path is
 * kept in the edit screen's saved state and the cropped photo becomes the custom background.
 */
class a_2(@JvmField val target: Any, @JvmField val kind: Int) : (CroppedBitmapData) -> Unit {

    override fun invoke(p1: CroppedBitmapData) {
        when (kind) {
            7 -> with(target as SegmentationFragment) {
                removeImageCropFragment()

                // When no edit screen is attached this is skipped, but the crop screen has already
                // been removed.
                segmentationEditFragment?.applyCropResult(p1)
            }
        }
    }
}
