/*
 * Backs a premium offer screen. It builds a delegate from the saved screen type and source, asks
 * it to load the main SKU's offer, and maps the loaded offers to the screen's UI model through
 * uiStateBuilder. It exposes the delegate's state and event flows. The layout comes from the
 * screen type and configuration, and any countdown timer is cancelled when the view model is
 * cleared.
 */
package com.telriro.premium.base

import android.app.Application
import androidx.compose.ui.text.font.PageTransformerUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.telriro.premium.delegate.PremiumArgs
import com.telriro.premium.delegate.PremiumScreenType
import com.telriro.premium.delegate.PremiumStateDelegate
import com.telriro.premium.delegate.PremiumVMDelegate
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.util.PaywallType
import com.telriro.premiumhelper.util.PriceFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class PremiumViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), PremiumStateDelegate<PhPremiumUiSuccess> {
    val uiStateBuilder = PremiumUiStateBuilder(
        app = application,
        priceFormatter = PriceFormatter(application),
        configuration = PremiumHelper.getInstance().configuration
    )

    /**
     * This must stay declared above delegate. The delegate's initializer calls getLayoutResId,
     * which reads isSingleLayout and therefore this lazy.
     */
    val singleLayoutLazy = lazy {
        // A resource id of 0 means no single layout is configured.
        PremiumHelper.getInstance().configuration.getSingleLayoutResId() != 0
    }
    @JvmField
    val delegate = PremiumVMDelegate<PhPremiumUiSuccess>(
        scope = viewModelScope,
        screenConfig = PremiumArgs(
            screenType = savedStateHandle["premium_screen_type"] ?: PremiumScreenType.RELAUNCH,
            source = savedStateHandle["source"]
        ),
        paywallType = PaywallType.DEFAULT,
        layoutId = application.resources.getResourceName(getLayoutResId()),
        screenMode = PageTransformerUtils.getUiMode(application)
    )
    val isStartLikePro: Boolean = delegate.screenType == PremiumScreenType.START_LIKE_PRO

    @JvmField
    internal var countDownTimer: PremiumCountdownTimer? = null

    /** The one-time offer's time left (HH:MM:SS), which the countdown timer writes each second. */
    val textTimerStateFlow = MutableStateFlow<String?>(null)

    /**
     * Loads the main offer through the delegate, maps it to the screen's UI model, and once it is
     * shown starts the one-time offer's timer where that offer applies.
     */
    init {
        // The SKU list holds only the configured main SKU.
        delegate.loadOffers(
            { listOf(PremiumHelper.getInstance().configuration.get(PremiumHelperKeys.PH_MAIN_SKU)) },
            { offers -> uiStateBuilder.build(offers, isSingleLayout, isStartLikePro) },
            { OffersLoadedHandler(this)() }
        )
    }

    override fun getStateFlow(): StateFlow<PremiumUiState<PhPremiumUiSuccess>> = delegate.getStateFlow()
    override fun getEvents(): Flow<PremiumUiEvent> = delegate.getEvents()

    override fun onCleared() {
        // This stops the timer so it no longer writes textTimerStateFlow after the view model is
        // gone.
        countDownTimer?.cancel()
    }
    /**
     * Start-like-pro screens use a configured variant or activity_premium. Otherwise the layout is
     * the single layout when one is configured, or the default layout.
     */
    fun getLayoutResId(): Int {
        return if (isStartLikePro) {
            // Layout variant picked from the configured start-like-pro layouts, else the default premium layout
            val configuration = PremiumHelper.getInstance().configuration
            val appConfig = configuration.appConfig
            // An empty variant list skips selection and falls back to activity_premium.
            val variantLayout = if (appConfig.startLikeProActivityLayout.isEmpty()) {
                null
            } else {
                configuration.selectVariant(
                    appConfig.startLikeProActivityLayout,
                    PremiumHelperKeys.PH_ONBOARDING_LAYOUT_VARIANT
                )
            }
            variantLayout ?: R.layout.activity_premium
        } else if (isSingleLayout) {
            PremiumHelper.getInstance().configuration.getSingleLayoutResId()
        } else {
            PremiumHelper.getInstance().configuration.getDefaultLayoutResId()
        }
    }

    /**
     * Computed once on first read and cached by singleLayoutLazy.
     */
    val isSingleLayout: Boolean
        get() = singleLayoutLazy.value
}
