package net.elvalia.marketlibrary.ui

import android.content.Context
import android.view.View
import appstate.AppStateUtils

data class MarketProViewState(
    val empty: Boolean = false
) {

    /**
     * Pro users never see the pro prompt, so this returns GONE for them and VISIBLE for everyone
     * else.
     */
    fun getVisibility(context: Context): Int {
        return if (AppStateUtils.isAppPro(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
