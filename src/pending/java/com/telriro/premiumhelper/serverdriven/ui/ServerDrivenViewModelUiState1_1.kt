package com.telriro.premiumhelper.serverdriven.ui

// Suspend block handed to the premium delegate; loads the server-driven layout
internal fun ServerDrivenViewModel.layoutLoader() = suspend {
    // Passes false as the first flag, with the view model's layoutId.
    layoutManager.loadLayout(false, layoutId)
}
