/*
 * Decides how the apply button of the text editor looks and whether a rewarded ad may be offered,
 * based on the two flags and the purchase state from AppStateUtils. The first three display
 * getters check conditions in the same order: a watched rewarded ad, then a purchase, then
 * isTextStylePro. So the pro look appears only for a pro style when no ad was watched and nothing
 * is purchased.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import appstate.AppStateUtils
import com.elvalia.adlib.AdManager
import com.elvalia.texteditorlib.R

data class TextEditorFragmentViewState(
    val isTextStylePro: Boolean,
    val isRewardedAdWatched: Boolean
) {
    fun getApplyBackground(context: Context): Drawable? {
        // Example: (isTextStylePro = true, isRewardedAdWatched = false) with no purchase reaches
        // the third branch and gives bg_pro_lib; with a purchase it stops at the second branch and
        // gives bg_apply_lib.
        return when {
            isRewardedAdWatched -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
            AppStateUtils.isPurchased(context) -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
            isTextStylePro -> ContextCompat.getDrawable(context, R.drawable.bg_pro_lib)
            else -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
        }
    }

    fun getCheckIcon(context: Context): Int {
        return when {
            isRewardedAdWatched -> R.drawable.ic_check_lib
            AppStateUtils.isPurchased(context) -> R.drawable.ic_check_lib
            isTextStylePro -> R.drawable.ic_crown_premium_lib
            else -> R.drawable.ic_check_lib
        }
    }

    fun getApplyText(context: Context): String {
        return when {
            isRewardedAdWatched -> context.getString(R.string.apply)
            AppStateUtils.isPurchased(context) -> context.getString(R.string.apply)
            isTextStylePro -> "PRO"
            else -> context.getString(R.string.apply)
        }
    }

    fun getProBadgeVisibility(context: Context): Int {
        return when {
            isRewardedAdWatched -> View.GONE
            AppStateUtils.isPurchased(context) -> View.GONE
            isTextStylePro -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun canShowRewardedAd(context: Context): Boolean {
        // All three conditions must hold; because && short-circuits, AdManager is only queried
        // when the user has not purchased and has not yet watched an ad.
        return !AppStateUtils.isPurchased(context) && !isRewardedAdWatched && AdManager.isAdAvailable()
    }

    companion object {
        /**
         * With both flags false, every getter above shows the plain apply state, and
         * canShowRewardedAd depends only on purchase and ad availability.
         */
        fun createDefault(): TextEditorFragmentViewState {
            return TextEditorFragmentViewState(
                isTextStylePro = false,
                isRewardedAdWatched = false
            )
        }
    }
}
