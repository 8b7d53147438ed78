package com.elvalia.billinguilib.fragment.promote

/**
 * What the trial promote shows: whether it can be closed, and the seconds left while counting.
 */
data class PromoteTrialState(
    val showingState: PromoteTrialShowingState,
    val remainingSeconds: Int
)
