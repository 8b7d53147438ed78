/*
 * Two result callbacks that share the same three steps: log an apply with the stored module name
 * and reference, install the returned bitmap as the editor image, then close the sub-screen as
 * applied. One takes a loaded bitmap and the other a portrait result.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.portraitlib.PortraitFragmentResultData
import loader.LoadedBitmapData

internal class ImageLoadCallback(private val photoEditor: PhotoEditorFragment) : (LoadedBitmapData) -> Unit {

    override fun invoke(loadedBitmapData: LoadedBitmapData) {
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(loadedBitmapData.bitmap)
        photoEditor.closeFragment(true)
    }
}

internal class FaceVeinsCallback(private val photoEditor: PhotoEditorFragment) : (PortraitFragmentResultData) -> Unit {

    override fun invoke(portraitFragmentResultData: PortraitFragmentResultData) {
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(portraitFragmentResultData.bitmap)
        photoEditor.closeFragment(true)
    }
}
