/*
 * Handles the sketch screen's outcomes. A result logs an apply, installs the bitmap and closes as
 * applied. An error flag of true runs the null-bitmap error handler.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.imagesketchlib.SketchEditFragmentResultData

internal class SketchResultCallback(private val photoEditor: PhotoEditorFragment) : (SketchEditFragmentResultData) -> Unit {

    override fun invoke(bitmapResultData: SketchEditFragmentResultData) {
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(bitmapResultData.bitmap)
        photoEditor.closeFragment(true)
    }
}

internal class SketchErrorCallback(private val photoEditor: PhotoEditorFragment) : (Boolean?) -> Unit {

    override fun invoke(hasError: Boolean?) {
        // Null and false are both ignored.
        if (hasError == true) {
            photoEditor.handleNullBitmapError()
        }
    }
}
