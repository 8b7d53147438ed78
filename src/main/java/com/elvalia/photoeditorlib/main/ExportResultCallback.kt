/*
 * Handles a crop export. Success logs an apply, installs the cropped bitmap and closes the
 * sub-screen as applied. Failure logs an error and closes it without applying.
 */
package com.elvalia.photoeditorlib.main

import app.crop.result.CroppedBitmapData

internal class ExportResultCallback(private val photoEditor: PhotoEditorFragment) : (CroppedBitmapData) -> Unit {

    override fun invoke(bitmap: CroppedBitmapData) {
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(bitmap.croppedBitmap)
        photoEditor.closeFragment(true)
    }
}

internal class ExportResultErrorCallback(private val photoEditor: PhotoEditorFragment) : (Throwable?) -> Unit {

    /**
     * The throwable is never inspected, so every failure, including a null one, takes the same
     * path.
     */
    override fun invoke(throwable: Throwable?) {
        PhotoEditorAnalytics.trackError(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.closeFragment(false)
    }
}
