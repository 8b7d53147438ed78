package com.elvalia.photoeditorlib.main

import android.content.Context
import android.view.View
import subscription.AdsSubscriptionStatusChecker

data class BannerViewState(val showBanner: Boolean) {

    /**
     * The banner shows only when it is requested and the user has no ads subscription; either
     * condition alone hides it.
     */
    fun getVisibility(context: Context): Int {
        return if (!AdsSubscriptionStatusChecker.isSubscribed(context) && showBanner) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
