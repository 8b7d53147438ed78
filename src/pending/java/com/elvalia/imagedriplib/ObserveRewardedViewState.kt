/*
 * Shows each rewarded view state on the combined view, and does nothing if the view model or its
 * state is null.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

private suspend fun DripEditFragment.observeRewardedViewState() = rewardedViewModel?.let { rewardedVm ->
    rewardedVm.state?.collectLatest {
        binding.rewardedAndPlusView.setViewState(it)
    }
}
