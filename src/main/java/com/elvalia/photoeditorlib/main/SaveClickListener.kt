/*
 * Handles the save button. It first sends a generic save event, then package-matched analytics
 * chosen by freemium status and by the deep link the editor was opened with, and finally asks the
 * view model to save the displayed result. All analytics calls run before the save request.
 */
package com.elvalia.photoeditorlib.main

import android.view.View
import app.core.EventTracker as AnalyticsHelper
import com.elvalia.common_libs.PHEventName
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

internal class SaveClickListener(val fragment: PhotoEditorFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsHelper.trackEvent("photo_saved")
        // Freemium sessions log fixed event names, while other sessions log whatever name the
        // fragment's getEventName() returns.
        if (fragment.isFreemium) {
            AnalyticsHelper.logEventIfPackageMatches(
                fragment.activity,
                "com.example.colorizer.lite",
                PHEventName.SPIRAL_PHOTO_SAVED
            )
            AnalyticsHelper.logEventIfPackageMatches(
                fragment.activity,
                "com.example.colorme",
                PHEventName.PHOTO_SPIRAL
            )
            AnalyticsHelper.logEventIfPackageMatches(
                fragment.activity,
                "com.example.pip_collage",
                PHEventName.PHOTO_SPIRAL
            )
        } else {
            AnalyticsHelper.logEventIfPackageMatches(
                fragment.activity, "com.example.colorme",
                fragment.getEventName()
            )
            AnalyticsHelper.logEventIfPackageMatches(
                fragment.activity, "com.example.pip_collage",
                fragment.getEventName()
            )
        }

        // A null bundle or deep link falls through to the empty else branch, so only the earlier
        // events are sent.
        when (val deepLinkResult = fragment.fragmentBundle?.deepLinkResult) {
            is DeepLinkResult.SegmentationDeepLinkData -> {
                // Only the spiral and background tabs add events; every other tab adds none.
                when (deepLinkResult.tab) {
                    DeepLinkSegmentationType.SPIRAL -> {
                        AnalyticsHelper.logEventIfPackageMatches(
                            fragment.activity,
                            "com.example.tbt",
                            PHEventName.SPIRAL_SAVED
                        )
                    }
                    DeepLinkSegmentationType.BACKGROUND -> {
                        AnalyticsHelper.logEventIfPackageMatches(
                            fragment.activity,
                            "com.example.tbt",
                            PHEventName.BACKGROUND_SAVED
                        )
                        // Background saves log a second event, checked against a different
                        // package.
                        AnalyticsHelper.logEventIfPackageMatches(
                            fragment.activity,
                            "com.example.pip_collage",
                            PHEventName.PHOTO_BACKGROUND
                        )
                    }
                    else -> {
                    }
                }
            }
            is DeepLinkResult.EditDeepLinkData -> {
                // Takes a list of packages instead of a single one; here two packages share the
                // edit-saved event.
                AnalyticsHelper.logEventForPackages(
                    fragment.activity,
                    listOf(
                        "com.example.photo_background_changer",
                        "com.example.tbt"
                    ),
                    PHEventName.EDIT_PHOTO_SAVED
                )
            }
            is DeepLinkResult.PortraitDeepLinkData -> {
                AnalyticsHelper.logEventForPackages(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.PORTRAIT_SAVED
                )
            }
            is DeepLinkResult.DripDeepLinkData -> {
                AnalyticsHelper.logEventForPackages(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.DRIP_SAVED
                )
            }
            is DeepLinkResult.FilterDeepLinkData -> {
                AnalyticsHelper.logEventForPackages(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.FILTER_SAVED
                )
            }
            else -> {
            }
        }

        val viewModel = fragment.photoEditorViewModel
        // This is read at click time, so whatever result the display holds at that moment is
        // saved. It can be null, as the glitch branch in EffectActionCallback checks, and is
        // passed to saveBitmap unchanged.
        val bitmapToSave = fragment.binding.imageDisplay.resultBitmap

        viewModel.saveBitmap(bitmapToSave)
    }
}
