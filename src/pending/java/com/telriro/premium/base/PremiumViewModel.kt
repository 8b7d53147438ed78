package com.telriro.premium.base

import android.app.Application
import androidx.compose.ui.text.font.e_2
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
import kotlinx.coroutines.flow.asStateFlow

abstract class PremiumViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), PremiumStateDelegate<DownloadState> {
    val syncDownloadFlow = SyncDownloadFlow(
        application = application,
        priceFormatter = PriceFormatter(application),
        configuration = PremiumHelper.getInstance().configuration
    )

    /**
     * Evaluated once on first access. A single-layout resource id of zero means no single layout
     * is configured.
     */
    val singleLayoutLazy = lazy {
        PremiumHelper.getInstance().configuration.getSingleLayoutResId() != 0
    }
    /**
     * The screen type is read from saved state and falls back to RELAUNCH when the
     * "premium_screen_type" key is absent. The source may be null.
     */
    val delegate = PremiumVMDelegate<DownloadState>(
        scope = viewModelScope,
        args = PremiumArgs(
            screenType = savedStateHandle["premium_screen_type"] ?: PremiumScreenType.RELAUNCH,
            source = savedStateHandle["source"]
        ),
        paywallType = PaywallType.DEFAULT,
        layoutName = application.resources.getResourceName(getLayoutResId()),
        uiMode = e_2.h(application)
    )
    val isStartLikePro: Boolean = delegate.screenType == PremiumScreenType.START_LIKE_PRO

    internal var countDownTimer: PremiumCountdownTimer? = null

    private val stateFlow = MutableStateFlow<EmitErrorAction<DownloadState>?>(null)
    val state: StateFlow<EmitErrorAction<DownloadState>?> = stateFlow.asStateFlow()

    /**
     * The delegate hands back the countdown timer and each state update through these callbacks.
     * The timer is kept here so onCleared can cancel it.
     */
    init {
        delegate.observe(
            { countDownTimer = it },
            { syncDownloadFlow },
            { stateFlow.value = it }
        )
    }

    override fun getStateFlow(): StateFlow<EmitErrorAction<DownloadState>> = delegate.stateFlow
    override fun getEvents(): Flow<EmitNextAction> = delegate.events

    /**
     * Cancels any running countdown so it does not keep ticking after the view model is cleared.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
    }
    /**
     * Precedence is the start-like-pro variant layout, then the configured single layout, then the
     * default layout.
     */
    fun getLayoutResId(): Int {
        return if (isStartLikePro) {
            // Layout variant picked from the configured start-like-pro layouts, else the default premium layout
            val configuration = PremiumHelper.getInstance().configuration
            val appConfig = configuration.appConfig
            // An empty variant list skips variant selection entirely.
            val variantLayout = if (appConfig.startLikeProActivityLayout.isEmpty()) {
                null
            } else {
                configuration.selectVariant(
                    appConfig.startLikeProActivityLayout,
                    PremiumHelperKeys.PH_ONBOARDING_LAYOUT_VARIANT
                )
            }
            // If no variant is chosen, activity_premium is used.
            variantLayout ?: R.layout.activity_premium
        } else if (isSingleLayout()) {
            PremiumHelper.getInstance().configuration.getSingleLayoutResId()
        } else {
            PremiumHelper.getInstance().configuration.getDefaultLayoutResId()
        }
    }

    fun isSingleLayout(): Boolean {
        return singleLayoutLazy.value
    }
}
