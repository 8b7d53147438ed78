package com.elvalia.photoeditorlib.main

import android.view.View
import analytics.AnalyticsHelper
import com.elvalia.common_libs.PHEventName
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

internal class SaveClickListener(val fragment: PhotoEditorFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All analytics run before saving, so events are logged even if the save fails.
        AnalyticsHelper.logEvent("photo_saved")
        // Freemium saves send fixed spiral events to three packages; otherwise this fragment's
        // eventName goes to two packages.
        if (fragment.isFreemium) {
            AnalyticsHelper.logEventToApp(
                fragment.activity,
                "com.example.colorizer.lite",
                PHEventName.SPIRAL_PHOTO_SAVED
            )
            AnalyticsHelper.logEventToApp(
                fragment.activity,
                "com.example.colorme",
                PHEventName.PHOTO_SPIRAL
            )
            AnalyticsHelper.logEventToApp(
                fragment.activity,
                "com.example.pip_collage",
                PHEventName.PHOTO_SPIRAL
            )
        } else {
            AnalyticsHelper.logEventToApp(
                fragment.activity, "com.example.colorme",
                fragment.eventName
            )
            AnalyticsHelper.logEventToApp(
                fragment.activity, "com.example.pip_collage",
                fragment.eventName
            )
        }

        // The extra events depend on the deep link that opened the editor. A null link or an
        // unlisted type adds no further events.
        when (val deepLinkResult = fragment.fragmentBundle?.deepLinkResult) {
            is DeepLinkResult.SegmentationDeepLinkData -> {
                when (deepLinkResult.tab) {
                    DeepLinkSegmentationType.SPIRAL -> {
                        AnalyticsHelper.logEventToApp(
                            fragment.activity,
                            "com.example.tbt",
                            PHEventName.SPIRAL_SAVED
                        )
                    }
                    DeepLinkSegmentationType.BACKGROUND -> {
                        AnalyticsHelper.logEventToApp(
                            fragment.activity,
                            "com.example.tbt",
                            PHEventName.BACKGROUND_SAVED
                        )
                        AnalyticsHelper.logEventToApp(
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
                AnalyticsHelper.logEventToApps(
                    fragment.activity,
                    listOf(
                        "com.example.photo_background_changer",
                        "com.example.tbt"
                    ),
                    PHEventName.EDIT_PHOTO_SAVED
                )
            }
            is DeepLinkResult.PortraitDeepLinkData -> {
                AnalyticsHelper.logEventToApps(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.PORTRAIT_SAVED
                )
            }
            is DeepLinkResult.DripDeepLinkData -> {
                AnalyticsHelper.logEventToApps(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.DRIP_SAVED
                )
            }
            is DeepLinkResult.FilterDeepLinkData -> {
                AnalyticsHelper.logEventToApps(
                    fragment.activity,
                    listOf("com.example.tbt"),
                    PHEventName.FILTER_SAVED
                )
            }
        }

        val viewModel = fragment.photoEditorViewModel
        // The image on display is the one saved, not the bitmap held in the view model.
        val bitmapToSave = fragment.binding.imageDisplay.resultBitmap

        viewModel.saveBitmap(bitmapToSave)
    }
}
