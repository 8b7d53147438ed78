/*
 * Runs once a deep-link bitmap is ready. It shows the bitmap, picks an analytics module name from
 * the deep link type, opens the matching editing sub-screen and restarts the edit history from
 * that bitmap. The module name and reference are stored on the fragment, so the later result,
 * cancel and error callbacks report the same pair. A second callback sends users who are not
 * subscribed to the premium screen.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import history.cache.HistoryCache
import deeplink.navigation.DeepLinkNavigator

internal class DeepLinkBitmapCallback(private val photoEditor: PhotoEditorFragment) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap returns at once: the image, the history and the current sub-screen all
        // stay as they were.
        if (bitmap == null) {
            return
        }

        // Clears the view model's bitmap value. From here on, only the bitmap argument feeds the
        // display, the new sub-screen and the history.
        photoEditor.photoEditorViewModel.bitmapLiveData.value = null
        photoEditor.binding.imageDisplay.setImageBitmap(bitmap)

        val deepLinkResult = photoEditor.fragmentBundle?.deepLinkResult
        // Entries from a deep link report reference "home". Only the else branch, reached by an
        // unmatched or missing deep link, switches it back to "photoeditorlib".
        photoEditor.lastModuleRef = "home"

        when (deepLinkResult) {
            is DeepLinkResult.CropDeepLinkData -> {
                //crop
                photoEditor.lastModuleName = "CROP"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.TransformDeepLinkData -> {
                //transform
                photoEditor.lastModuleName = "TRANSFORM"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.FitDeepLinkData, is DeepLinkResult.SquareDeepLinkData -> {
                //fit
                photoEditor.lastModuleName = "FIT"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.FilterDeepLinkData -> {
                //filter
                photoEditor.lastModuleName = "FILTER"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.MirrorDeepLinkData -> {
                //mirror
                photoEditor.lastModuleName = "MIRROR"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.StickerDeepLinkData -> {
                //sticker
                photoEditor.lastModuleName = "STICKER"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.TextDeepLinkData -> {
                //text
                photoEditor.lastModuleName = "TEXT"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.LightFxDeepLinkData -> {
                //light_fx
                photoEditor.lastModuleName = "LIGHT_FX"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.SegmentationDeepLinkData -> {
                // The module name follows the segmentation tab; for example, a MOTION tab gives
                // "MOTION". The when is used as a value, so it must cover every tab and needs no
                // fallback.
                photoEditor.lastModuleName =
                    deepLinkResult.tab.let { deeplink ->
                        when (deeplink) {
                            DeepLinkSegmentationType.SPIRAL -> {
                                //spiral
                                "SPIRAL"
                            }
                            DeepLinkSegmentationType.BACKGROUND -> {
                                //background
                                "BACKGROUND"
                            }
                            DeepLinkSegmentationType.MOTION -> {
                                //motion
                                "MOTION"
                            }
                        }
                    }
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.DripDeepLinkData -> {
                //drip
                photoEditor.lastModuleName = "DRIP"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.PortraitDeepLinkData -> {
                //portrait
                photoEditor.lastModuleName = "PORTRAIT"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            is DeepLinkResult.SketchDeepLinkData -> {
                //sketch
                photoEditor.lastModuleName = "SKETCH"
                PhotoEditorAnalytics.trackClick(photoEditor.lastModuleName, photoEditor.lastModuleRef)
            }

            else -> photoEditor.lastModuleRef = "photoeditorlib"
        }

        // The deep link result is passed through even when null, and the navigator chooses the
        // sub-screen from it. The returned fragment becomes lastFragment before listeners are
        // attached.
        photoEditor.lastFragment = DeepLinkNavigator.createFragmentForDeepLink(
            fragment = photoEditor,
            bitmap = bitmap,
            deepLinkResult = deepLinkResult
        )
        // Called after lastFragment is replaced, the same order used wherever these callbacks open
        // a sub-screen.
        photoEditor.setFragmentListeners()

        // Resets the edit history and starts it with the loaded bitmap
        HistoryCache.initialize(BitmapRequest.create(bitmap))
    }
}

/**
 * The source class name is ignored, so every unsubscribed deep link leads to the same premium
 * screen.
 */
internal class DeepLinkUnsubscribedCallback(private val photoEditor: PhotoEditorFragment) :
    (String) -> Unit {

    override fun invoke(sourceClassName: String) {
        photoEditor.showPremiumScreen()
    }
}
