/*
 * Exposes one state flow for the premium screen whose look comes from a loaded layout. The view
 * model reads the paywall setting from the layout manager's configuration and builds the premium
 * delegate from the screen type and source kept in the saved state. It then merges the delegate's
 * state flow with the layout manager's layout flow. The renderer prices offers with the app-wide
 * PremiumHelper configuration.
 */
package com.telriro.premiumhelper.serverdriven.ui

import android.app.Application
import androidx.compose.ui.text.font.PageTransformerUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.telriro.premium.base.PhPremiumUiSuccess
import com.telriro.premium.base.PremiumUiStateBuilder
import com.telriro.premium.delegate.PremiumArgs
import com.telriro.premium.delegate.PremiumScreenType
import com.telriro.premium.delegate.PremiumVMDelegate
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.serverdriven.ServerDrivenLayoutManager
import com.telriro.premiumhelper.util.PaywallType
import com.telriro.premiumhelper.util.PriceFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

/**
 * The server-driven premium screen's view model (in no file; written from its callers): the
 * premium delegate loads the offer once the screen collects [uiState] (onUiStateStart), and each
 * offer state is combined with the layout manager's loaded layout (combineUiState).
 */
class ServerDrivenViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
    val layoutManager: ServerDrivenLayoutManager
) : AndroidViewModel(application) {

    /** The layout's address (the paywall setting), the layout id the premium events carry. */
    val layoutId: String = layoutManager.configuration[PremiumHelperKeys.PH_PAYWALL]

    /**
     * Properties initialise in declaration order, so layoutId is already set when the delegate is
     * built, and config below can read its screenType. A missing premium_screen_type falls back to
     * RELAUNCH, and a missing source stays null.
     */
    val premiumDelegate = PremiumVMDelegate<PhPremiumUiSuccess>(
        scope = viewModelScope,
        screenConfig = PremiumArgs(savedStateHandle["premium_screen_type"] ?: PremiumScreenType.RELAUNCH, savedStateHandle["source"]),
        paywallType = PaywallType.DEFAULT,
        layoutId = layoutId,
        screenMode = PageTransformerUtils.getUiMode(application)
    )

    /** Maps the loaded offers to the price the layout shows. */
    val renderer = PremiumUiStateBuilder(
        app = application,
        priceFormatter = PriceFormatter(application),
        configuration = PremiumHelper.getInstance().configuration
    )

    /** Whether the screen is the onboarding's start-like-a-pro offer. */
    val config: Boolean = premiumDelegate.screenType == PremiumScreenType.START_LIKE_PRO

    /**
     * combine emits nothing until both the delegate's state and the layout have produced a value,
     * then a new state whenever either changes, so the screen never gets a state without a layout.
     */
    val uiState: Flow<ServerDrivenState> =
        combine(premiumDelegate.getStateFlow(), layoutManager.layout, combineUiState()).onStart(onUiStateStart())
}
