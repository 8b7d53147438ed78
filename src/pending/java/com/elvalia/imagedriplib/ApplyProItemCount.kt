/*
 * Sends the total of the drip and background pro item counts to the rewarded view model.
 */
package com.elvalia.imagedriplib

private fun DripEditFragment.applyProItemCount(itemCount: DripModuleProItemCount) {
    rewardedViewModel?.setProItemCount(itemCount.proDripItemCount + itemCount.proBgItemCount)
}
