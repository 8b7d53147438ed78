package com.elvalia.imagesharelib

import android.content.Context
import android.view.View
import com.elvalia.common_libs.PHEventName
import com.telriro.premiumhelper.PremiumHelper

/**
 * Save click listener for image share fragment.
 */
class SaveClickListener(private val fragment: ImageShareFragment) : View.OnClickListener {

    /**
     * On save click listener call back function.
     * @param v save image button view.
     */
    override fun onClick(v: View) {
        fragment.showSavedSnackbar(false)
        PremiumHelper.getInstance().analytics.sendEvent("photo_saved")

        // requireActivity throws instead of returning null, so the null check never fails here.
        val context: Context? = fragment.requireActivity()
        val event = PHEventName.IMAGE_SAVED
        // The extra image-saved event is logged only for this one package name.
        if (context != null && context.packageName == "com.elvalia.art_filter") {
            PremiumHelper.getInstance().analytics.sendEvent(event.eventName)
        }
    }
}
