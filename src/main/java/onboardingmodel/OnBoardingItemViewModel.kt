/*
 * Wraps one OnBoardingItemData and exposes its three resource ids for binding, reading each
 * through from the wrapped item on every access.
 */
package onboardingmodel

import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData

/**
 * What one onboarding page shows: its image, title and description.
 */
class OnBoardingItemViewModel(private val item: OnBoardingItemData) {

    val imageRes: Int
        get() = item.imageRes

    val titleRes: Int
        get() = item.titleRes

    val descriptionRes: Int
        get() = item.descriptionRes
}
