package com.telriro.premiumhelper.serverdriven.ui

import app.callback.ViewEventHandler
import com.telriro.premium.base.PhPremiumUiSuccess
import com.telriro.premiumhelper.billing.Offer
import kotlinx.coroutines.flow.FlowCollector

// Starts loading the layout through the premium delegate when the ui state is collected
internal fun ServerDrivenViewModel.onUiStateStart(): suspend FlowCollector<ServerDrivenState>.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    premiumDelegate.loadOffers(layoutLoader(), ViewEventHandler(this@onUiStateStart, 12) as (List<Offer>) -> PhPremiumUiSuccess, null)
}
