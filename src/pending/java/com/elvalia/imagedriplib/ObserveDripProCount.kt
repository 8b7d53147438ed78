/*
 * Suspends while collecting, handing each drip view state to the main view model's drip pro count.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

private suspend fun DripEditFragment.observeDripProItemCount() = dripViewModel.viewStateFlow.collectLatest { count ->
    mainViewModel?.updateDripProCount(count)
}
