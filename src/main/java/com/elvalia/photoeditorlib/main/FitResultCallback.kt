/*
 * Applies a fit or background result: logs an apply with the stored module pair, installs the
 * returned bitmap, then closes the sub-screen as applied.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.imagefitlib.ImageBackgroundResultData

internal class FitResultCallback(private val fragment: PhotoEditorFragment) : (ImageBackgroundResultData) -> Unit {

    override fun invoke(fitResultData: ImageBackgroundResultData) {
        PhotoEditorAnalytics.trackApply(fragment.lastModuleName, fragment.lastModuleRef)
        fragment.setBitmap(fitResultData.bitmap)
        fragment.closeFragment(true)
    }
}
