package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

private suspend fun ZenlaNiaEditFragment.observeRewardedViewState() = rewardedViewModel?.let { rewardedVm ->
    rewardedVm.state?.collectLatest {
        binding.rewardedAndPlusView.setViewState(it)
    }
}
