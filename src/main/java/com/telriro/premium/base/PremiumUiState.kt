/*
 * Only Success holds a value. The other three are single objects typed with Nothing, which out
 * variance lets stand for any PremiumUiState<SS>.
 */
package com.telriro.premium.base

/**
 * The premium screen's state: loading its offers, the offers' UI model once loaded, or an error
 * or dismissal that ends it.
 */
sealed interface PremiumUiState<out SS> {
    data object Loading : PremiumUiState<Nothing>
    data class Success<SS>(val value: SS) : PremiumUiState<SS>
    data object Error : PremiumUiState<Nothing>
    data object Dismissed : PremiumUiState<Nothing>
}
