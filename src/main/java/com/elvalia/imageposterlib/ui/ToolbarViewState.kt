/*
 * Decides from the selected item and ad state whether the toolbar is locked behind Pro or should
 * offer a rewarded ad; a watched ad or a Pro user clears both.
 */
package com.elvalia.imageposterlib.ui

import android.content.Context

import com.elvalia.adlib.AdManager
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.zalvevex.BaseItem

import appstate.AppStateUtils

data class ToolbarViewState(
    val selectedItem: BaseItem?,
    val isRewardedAdWatched: Boolean
){
    fun isProLocked(context: Context): Boolean {
        return !isRewardedAdWatched
            && !AppStateUtils.isProUser(context)
            && selectedItem?.availableType == AvailableType.PRO
    }

    /**
     * Unlike isProLocked, this ignores the selected item's type.
     */
    fun needsRewardedAd(context: Context): Boolean {
        return !isRewardedAdWatched
            && !AppStateUtils.isProUser(context)
            && AdManager.isAdAvailable()
    }
}
