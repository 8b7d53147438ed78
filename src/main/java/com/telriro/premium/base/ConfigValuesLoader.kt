package com.telriro.premium.base

/**
 * Reads the offer texts from the configuration for the current layout.
 */
internal class ConfigValuesLoader(private val viewModel: PremiumViewModel) {

    /**
     * One-time offer keys are read only for a single layout without start-like-pro.
     */
    suspend operator fun invoke() = viewModel.uiStateBuilder.getConfigValues(
        isOneTimeOfferAvailable = viewModel.isSingleLayout,
        isStartLikeAPro = viewModel.isStartLikePro
    )
}
