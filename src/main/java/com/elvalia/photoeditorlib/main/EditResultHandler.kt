/*
 * Takes an untyped screen result, picks the bitmap out of it by kind and applies it to the editor
 * the handler was built with.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.imagedriplib.DripFragmentResultData
import com.elvalia.segmentationuilib.SegmentationFragmentResultData

/**
 * The result of the segmentation screen (kind 0) or of the drip screen (kind 1): same order as the
 * other result callbacks, the apply event, then the photo into the editor and its history, then the
 * screen closes with success.
 */
class EditResultHandler(private val photoEditor: PhotoEditorFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Kind 0 is read as a segmentation result; every other kind is read as a drip result.
        val bitmap = when (kind) {
            0 -> (result as SegmentationFragmentResultData).bitmap
            else -> (result as DripFragmentResultData).bitmap
        }
        // Tracked with the editor's last module name and ref before the bitmap is set.
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(bitmap)
        photoEditor.closeFragment(true)
    }
}
