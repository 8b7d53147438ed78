package com.telriro.premiumhelper.serverdriven.ui

import com.telriro.premiumhelper.PremiumHelperKeys

// Suspend block handed to the premium delegate; gives the sku of the offer the screen sells
internal fun ServerDrivenViewModel.layoutLoader() = suspend {
    listOf(layoutManager.configuration[PremiumHelperKeys.PH_MAIN_SKU])
}
