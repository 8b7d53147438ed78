/*
 * Chooses banner visibility: VISIBLE only when showBanner is set and AppStateUtils reports no pro
 * status, otherwise GONE.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.view.View
import appstate.AppStateUtils

data class BannerViewState(val showBanner: Boolean) {

    fun getVisibility(context: Context): Int {
        return if (!AppStateUtils.isPro(context) && showBanner) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
