/*
 * Holds the home page config for the fragment and republishes it each time the pro flow from
 * isAppProAsFlow emits. On creation it starts a remote config sync in one coroutine and, in
 * another, collects the pro flow and reloads the config on each value. Both coroutines live in
 * viewModelScope and end when the view model is cleared.
 */
package com.elvalia.homepagelib

import android.content.Context
import androidx.compose.ui.node.z_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.ViewModelFactoryInitializer

internal class HomePageFragmentViewModel(
    private val context: Context,
    private val configProvider: HomePageConfigProvider
) : ViewModel() {

    /**
     * Writable only here; observers get the read-only homePageConfigData view.
     */
    private val homePageConfigState = MutableLiveData<HomePageConfig>()
    val homePageConfigData: LiveData<HomePageConfig> = homePageConfigState

    /**
     * A separate collection of the same pro flow, active while the LiveData has observers.
     */
    val isAppProLiveData =
        z_2.getInstance(context).isAppProAsFlow().asLiveData(viewModelScope.coroutineContext)

    init {
        // Runs on its own; nothing waits for it, so the first config read below may happen before
        // the sync ends.
        viewModelScope.launch {
            configProvider.syncRemoteConfig()
        }

        viewModelScope.launch {
            // Each emission, the first one included, reads the provider's current config and sets
            // it on the LiveData; collectLatest drops an unfinished block when a newer value
            // arrives.
            z_2.getInstance(context).isAppProAsFlow().collectLatest {
                homePageConfigState.value = configProvider.getHomePageConfig()
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers; each view model gets a new
         * HomePageConfigProvider over the same context.
         */
        @JvmField
        val FACTORY = ViewModelFactoryInitializer(
            HomePageFragmentViewModel::class.java
        ) { HomePageFragmentViewModel(context, HomePageConfigProvider(context)) }
    }
}
