/*
 * Holds the show and reward percentages, with defaults of always show and no reward.
 */
package com.elvalia.dialogslib.rate.model

data class RateConfig(
    val showPercentage: Long? = 100,
    val dialogWithRewardPercentage: Long? = 0,
)
