/*
 * Derives the toolbar's visibilities from the selected item, the user's premium status and whether
 * a rewarded ad was watched.
 */
package com.elvalia.imagedriplib

import android.content.Context
import android.view.View
import appstate.AppStateUtils
import com.elvalia.adlib.AdManager

internal data class ToolbarViewState(
    val selectedItemId: String,
    val isSelectedItemPremium: Boolean,
    val isRewardedAdWatched: Boolean
) {
    /**
     * True only for a premium item seen by a non-premium user, meaning the item is locked.
     */
    private fun isPremiumItemEnabled(context: Context): Boolean =
        !AppStateUtils.isPremiumUser(context) && isSelectedItemPremium

    /**
     * Example: a non-premium user, a premium item and no ad watched give INVISIBLE here and
     * VISIBLE for the badge and label.
     */
    fun getRewardButtonVisibility(context: Context): Int =
        if (!isRewardedAdWatched && isPremiumItemEnabled(context)) View.INVISIBLE else View.VISIBLE

    fun getPremiumBadgeVisibility(context: Context): Int =
        if (!isRewardedAdWatched && isPremiumItemEnabled(context)) View.VISIBLE else View.GONE

    fun getPremiumLabelVisibility(context: Context): Int =
        if (!isRewardedAdWatched && isPremiumItemEnabled(context)) View.VISIBLE else View.GONE

    fun shouldShowRewardedAd(context: Context) =
        !AppStateUtils.isPremiumUser(context) && !isRewardedAdWatched && AdManager.isAdAvailable()
}
