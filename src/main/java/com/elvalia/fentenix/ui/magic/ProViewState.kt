/*
 * Turns the pro flag from AppStateUtils into view visibility: the banner shows only when it is
 * requested and the user is not pro, and the pro element shows whenever the user is not pro.
 */
package com.elvalia.fentenix.ui.magic

import android.content.Context
import android.view.View
import appstate.AppStateUtils

data class ProViewState(val showBanner: Boolean) {

    fun getBannerVisibility(context: Context) =
        if (showBanner && !AppStateUtils.isPro(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }

    fun getProVisibility(context: Context) =
        if (AppStateUtils.isPro(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
}
