/*
 * Marks the rewarded view model premium when either selected item, drip or background, is premium.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

private suspend fun DripEditFragment.observeSelectedItemPremium() {
    // The main view model must be set before this runs, or the call throws.
    mainViewModel!!.selectedItemFlow.collectLatest {
        rewardedViewModel?.setSelectedItemPremium(it.isSelectedDripItemPremium || it.isSelectedBgItemPremium)
    }
}
