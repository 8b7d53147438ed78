package com.elvalia.segmentationuilib

import android.content.Intent
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.telriro.premiumhelper.PremiumHelper

/**
 * Opens the gallery image picker when the background view model requests it.
 */
internal class SegmentationEventHandler(
    private val segmentationFragment: SegmentationEditFragment,
    private val backgroundViewModel: ImageBackgroundViewModel
) : (Boolean?) -> Unit {

    override fun invoke(openGallery: Boolean?) {
        // Null and false both do nothing.
        if (openGallery != null && openGallery) {
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.type = "image/*"
            // Request code of the background image picked from the gallery
            segmentationFragment.startActivityForResult(intent, 1967)
            PremiumHelper.getInstance().ignoreNextAppStart()
            // Resets the request to false so the picker is not reopened when the event is seen
            // again.
            backgroundViewModel.hideLoading()
        }
    }
}
