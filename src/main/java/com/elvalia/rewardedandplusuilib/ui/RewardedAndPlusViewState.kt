/*
 * Holds the inputs for the rewarded and pro banner. canShow returns true only for a premium
 * selected item, when PremiumPurchaseHelper reports the module's feature disabled and
 * isCacheUsable returns false.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import androidx.compose.ui.node.z_2
import app.premium.PremiumPurchaseHelper

data class RewardedAndPlusViewState(
    val moduleName: String,
    val proItemCount: Int,
    val isSelectedItemPremium: Boolean,
    val hashCode: Int
) {
    fun canShow(context: Context?): Boolean {
        if (context == null) return false
        if (isSelectedItemPremium) {
            if (!PremiumPurchaseHelper.isFeatureEnabled(moduleName) &&
                !z_2.isCacheUsable(context.applicationContext)
            ) {
                return true
            }
        }
        return false
    }
}
