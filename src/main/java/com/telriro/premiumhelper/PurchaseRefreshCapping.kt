/*
 * Function object that always returns 5L, reached through one shared instance.
 */
package com.telriro.premiumhelper

private class PurchaseRefreshCapping : () -> Long {

    override fun invoke() = 5L

    companion object {
        val instance = PurchaseRefreshCapping()
    }
}
