/*
 * Turns an effect menu choice into an opened sub-screen. Mirror and motion go through the
 * fragment's deep link handling, with motion sent as a segmentation link on the motion tab. Glitch
 * opens the filter screen directly on the currently displayed result. The image-effect result
 * callback logs an apply with the stored module pair, installs the returned bitmap and closes the
 * sub-screen as applied.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefxlib.ImageFxResultData
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import deeplink.navigation.DeepLinkNavigator

internal class EffectActionCallback(private val photoEditor: PhotoEditorFragment) : (EffectDetailAction) -> Unit {

    override fun invoke(effectDetailAction: EffectDetailAction) {

        photoEditor.lastModuleRef = "photoeditorlib"

        when (effectDetailAction) {
            EffectDetailAction.MIRROR -> {
                photoEditor.lastModuleName = effectDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(
                    DeepLinkResult.MirrorDeepLinkData(null),
                    effectDetailAction.name
                )
            }

            EffectDetailAction.GLITCH -> {
                // Glitch needs the current result bitmap up front because it bypasses the deep
                // link path. If there is none, the error handler runs and no module name, click or
                // sub-screen is recorded.
                val bitmap = photoEditor.binding.imageDisplay.resultBitmap
                if (bitmap != null) {
                    photoEditor.lastModuleName = effectDetailAction.name
                    PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                    PhotoEditorAnalytics.trackClick(effectDetailAction.name, photoEditor.lastModuleRef)
                    // With a null deep link result, the filter screen opens on the glitch tab
                    // chosen by the selectedFilterTab argument.
                    photoEditor.lastFragment = DeepLinkNavigator.createFilterFragment(
                        fragment = photoEditor,
                        bitmap = bitmap,
                        deepLinkResult = null,
                        selectedFilterTab = FilterTab.GLITCH
                    )
                    photoEditor.setFragmentListeners()
                } else {
                    photoEditor.handleNullBitmapError()
                }
            }

            EffectDetailAction.MOTION -> {
                photoEditor.lastModuleName = effectDetailAction.name
                PhotoEditorFragment.logMenuClicked(photoEditor.lastModuleName)
                photoEditor.handleDeepLink(
                    DeepLinkResult.SegmentationDeepLinkData(
                        DeepLinkSegmentationType.MOTION
                    ),
                    effectDetailAction.name
                )
            }
        }
    }
}

internal class ImageFxResultCallback(private val photoEditor: PhotoEditorFragment) : (ImageFxResultData) -> Unit {

    override fun invoke(fitResultData: ImageFxResultData) {
        PhotoEditorAnalytics.trackApply(photoEditor.lastModuleName, photoEditor.lastModuleRef)
        photoEditor.setBitmap(fitResultData.bitmap)
        photoEditor.closeFragment(true)
    }
}
