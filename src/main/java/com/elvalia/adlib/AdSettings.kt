package com.elvalia.adlib

import android.app.Activity
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.banner.controller.BannerController
import com.elvalia.adlib.model.AdBannerMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow

/**
 * Entry point of the ad library for the splash and the banner: starts the ad loads and shows the
 * app-open ad through the controller set on [AdManager]. Until a controller is set the library is
 * not set up and answers "no ad": a load fails, and a show without a loaded ad fails.
 */
object AdSettings {

    private val appOpenLoadState = MutableStateFlow<AppOpenLoadState?>(null)

    private val appOpenShowState = MutableStateFlow<AppOpenShowState?>(null)

    fun initialize() {
        val controller = AdManager.adController
        if (controller == null) {
            // The app-open load gets no ad.
            appOpenLoadState.value = AppOpenLoadState.Failed
            return
        }
        controller.initMobileAds()
    }

    fun appOpenLoadStates(): Flow<AppOpenLoadState> =
        AdManager.adController?.getAppOpenAdFlow() ?: appOpenLoadState.filterNotNull()

    fun appOpenShowStates(): Flow<AppOpenShowState> =
        AdManager.adController?.getAppOpenEventFlow() ?: appOpenShowState.filterNotNull()

    fun showAppOpen(activity: Activity) {
        val controller = AdManager.adController
        if (controller != null) {
            controller.showAppOpenAd(activity)
            return
        }
        appOpenShowState.value =
            if (appOpenLoadState.value is AppOpenLoadState.Loaded) AppOpenShowState.Showing else AppOpenShowState.Failed
    }

    fun bannerController(): BannerController = AdManager.getBannerController()

    fun adBannerMode(): AdBannerMode = AdManager.adController?.getBannerMode() ?: AdBannerMode.OFF
}
