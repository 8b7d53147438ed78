package com.telriro.premiumhelper.serverdriven.ui

import app.callback.ViewEventHandler
import kotlinx.coroutines.flow.FlowCollector

// Starts loading the layout through the premium delegate when the ui state is collected
internal fun ServerDrivenViewModel.onUiStateStart(): suspend FlowCollector<ServerDrivenState>.() -> Unit = {
    premiumDelegate.execute(layoutLoader(), ViewEventHandler(this@onUiStateStart, 12), null)
}
