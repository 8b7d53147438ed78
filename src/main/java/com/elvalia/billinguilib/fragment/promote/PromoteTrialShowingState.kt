/*
 * Two phases of the trial promote's close control: counting first, skippable once the count ends.
 */
package com.elvalia.billinguilib.fragment.promote

/**
 * Whether the trial promote can be closed yet: COUNTING while its count runs, SKIPPABLE after.
 */
enum class PromoteTrialShowingState {
    COUNTING,
    SKIPPABLE
}
