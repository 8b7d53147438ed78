package com.elvalia.adlib

import android.app.Activity
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow

/**
 * Entry point of the ad library for the splash: starts the app-open load and shows the ad.
 * The ad networks can't be had in this build and answer "no ad": a load fails, and a show
 * without a loaded ad fails.
 */
object AdSettings {

    private val appOpenLoadState = MutableStateFlow<AppOpenLoadState?>(null)

    private val appOpenShowState = MutableStateFlow<AppOpenShowState?>(null)

    fun initialize() {
        // The app-open load gets no ad.
        appOpenLoadState.value = AppOpenLoadState.Failed
    }

    fun appOpenLoadStates(): Flow<AppOpenLoadState> = appOpenLoadState.filterNotNull()

    fun appOpenShowStates(): Flow<AppOpenShowState> = appOpenShowState.filterNotNull()

    fun showAppOpen(activity: Activity) {
        appOpenShowState.value =
            if (appOpenLoadState.value is AppOpenLoadState.Loaded) AppOpenShowState.Showing else AppOpenShowState.Failed
    }
}
