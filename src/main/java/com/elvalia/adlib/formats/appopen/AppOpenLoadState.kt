/*
 * The states a load passes through, each answering through canLoad whether a new load may start.
 * Loading always blocks a new load, Loaded blocks it only while its ad is still showable, and
 * every other state allows it.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.TimeUnit

/**
 * Result of loading an app-open ad. Not sealed: the splash handles only some of these results and
 * ignores the others.
 */
abstract class AppOpenLoadState {

    /** Whether a new load may start from this state: not while one runs or a showable ad waits. */
    open fun canLoad(): Boolean = true

    object Idle : AppOpenLoadState()

    class Loading(val startTime: Long) : AppOpenLoadState() {
        override fun canLoad(): Boolean = false
    }

    class Loaded(val loadTime: Long, val ad: AppOpenAd) : AppOpenLoadState() {
        /** An app-open ad may be shown for four hours after it loaded. */
        fun isShowable(): Boolean = System.currentTimeMillis() - loadTime < TimeUnit.HOURS.toMillis(4)

        override fun canLoad(): Boolean = !isShowable()
    }

    object Failed : AppOpenLoadState()

    object Expired : AppOpenLoadState()

    object Error : AppOpenLoadState()

    /** The app-open mode is OFF. */
    object Off : AppOpenLoadState()

    /** The user is premium: no ads. */
    object Premium : AppOpenLoadState()
}
