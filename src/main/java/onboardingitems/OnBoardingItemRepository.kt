/*
 * Supplies the three subscription onboarding pages as resource ids from the billing UI library,
 * and builds a new list on every call.
 */
package onboardingitems

import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData

/**
 * The pages of the subscription onboarding, in the order they are shown.
 */
object OnBoardingItemRepository {

    /**
     * Each page pairs an image with a title and a description of the same number. The list index
     * is the page index, so reordering the entries reorders the pages.
     */
    fun getOnBoardingItems(): List<OnBoardingItemData> {
        return listOf(
            OnBoardingItemData(
                R.drawable.billinguilib_onboarding_1,
                R.string.billinguilib_onboarding_title_1,
                R.string.billinguilib_onboarding_description_1
            ),
            OnBoardingItemData(
                R.drawable.billinguilib_onboarding_2,
                R.string.billinguilib_onboarding_title_2,
                R.string.billinguilib_onboarding_description_2
            ),
            OnBoardingItemData(
                R.drawable.billinguilib_onboarding_3,
                R.string.billinguilib_onboarding_title_3,
                R.string.billinguilib_onboarding_description_3
            )
        )
    }
}
