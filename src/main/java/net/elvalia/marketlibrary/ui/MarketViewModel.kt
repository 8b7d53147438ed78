/*
 * Holds a MarketTabItemProvider and a state object, which receives a default
 * MarketFragmentViewState with an empty tab list through j.
 */
package net.elvalia.marketlibrary.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2

class MarketViewModel(app: Application) : AndroidViewModel(app) {

    val repository = MarketTabItemProvider()

    val state = d0_2<MarketFragmentViewState>()

    init {
        state.j(MarketFragmentViewState())
    }
}
