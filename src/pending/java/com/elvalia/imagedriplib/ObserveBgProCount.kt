/*
 * Suspends while collecting, handing each background view state to the main view model's
 * background pro count.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

private suspend fun DripEditFragment.observeBgProItemCount() = imageBackgroundViewModel.viewStateFlow.collectLatest { count ->
    mainViewModel?.updateBgProCount(count)
}
