/*
 * isPromoEnabled is a constant false, and nothing here reads remote values.
 */
package net.elvalia.marketlibrary.ui

/**
 * The market's remote settings. The promotion that makes every market item free is off: the
 * app's remote configuration holds no setting that turns it on.
 */
object MarketRemoteConfig {

    fun isPromoEnabled(): Boolean = false
}
