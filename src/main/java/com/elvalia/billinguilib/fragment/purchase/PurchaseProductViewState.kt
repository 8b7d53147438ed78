/*
 * Holds every text and visibility flag for a purchase screen with two options, a purchase button,
 * a progress indicator and a retry button. The screen is built either in the option state by
 * createState or in the retry state by createRetryState. The two factories differ in that only the
 * retry state shows the retry button. The retry state also blanks all option content.
 */
package com.elvalia.billinguilib.fragment.purchase

data class PurchaseProductViewState(
    val optionOnePeriodText: String,
    val optionOnePriceText: String,
    val isOptionOneSelected: Boolean,
    val isOptionOneMostPopular: Boolean,
    val isOptionOneFreeTrialVisible: Boolean,
    val optionOneFreeTrialText: String,
    val optionTwoPeriodText: String,
    val optionTwoPriceText: String,
    val isOptionTwoSelected: Boolean,
    val isPurchaseButtonVisible: Boolean,
    val purchaseButtonText: String,
    val isProgressVisible: Boolean,
    val isRetryButtonVisible: Boolean,
    val retryButtonText: String
) {
    /**
     * Names the two options whose fields carry the One and Two prefixes.
     */
    enum class OptionType {
        One, Two
    }

    companion object {
        /**
         * Clears every option and purchase text and sets all other flags to false, so the only
         * thing left on screen is the retry button with the given text.
         */
        fun createRetryState(retryButtonText: String) = PurchaseProductViewState(
            optionOnePeriodText = "",
            optionOnePriceText = "",
            isOptionOneSelected = false,
            isOptionOneFreeTrialVisible = false,
            isOptionOneMostPopular = false,
            optionOneFreeTrialText = "",
            optionTwoPeriodText = "",
            optionTwoPriceText = "",
            isOptionTwoSelected = false,
            isPurchaseButtonVisible = false,
            purchaseButtonText = "",
            isProgressVisible = false,
            isRetryButtonVisible = true,
            retryButtonText = retryButtonText
        )

        /**
         * Passes each caller value through unchanged, but always hides the retry button and clears
         * its text. This means the options and the retry button can never be shown together.
         */
        fun createState(
            optionOnePeriodText: String,
            optionOnePriceText: String,
            isOptionOneSelected: Boolean,
            isOptionOneMostPopular: Boolean,
            isOptionOneFreeTrialVisible: Boolean,
            optionOneFreeTrialText: String,
            optionTwoPeriodText: String,
            optionTwoPriceText: String,
            isOptionTwoSelected: Boolean,
            isPurchaseButtonVisible: Boolean,
            purchaseButtonText: String,
            isProgressVisible: Boolean
        ) = PurchaseProductViewState(
            optionOnePeriodText = optionOnePeriodText,
            optionOnePriceText = optionOnePriceText,
            isOptionOneSelected = isOptionOneSelected,
            isOptionOneFreeTrialVisible = isOptionOneFreeTrialVisible,
            optionOneFreeTrialText = optionOneFreeTrialText,
            optionTwoPeriodText = optionTwoPeriodText,
            optionTwoPriceText = optionTwoPriceText,
            isOptionTwoSelected = isOptionTwoSelected,
            isOptionOneMostPopular = isOptionOneMostPopular,
            isPurchaseButtonVisible = isPurchaseButtonVisible,
            purchaseButtonText = purchaseButtonText,
            isProgressVisible = isProgressVisible,
            isRetryButtonVisible = false,
            retryButtonText = ""
        )
    }
}
