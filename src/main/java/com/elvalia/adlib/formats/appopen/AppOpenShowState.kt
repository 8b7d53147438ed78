package com.elvalia.adlib.formats.appopen

/**
 * State of showing an app-open ad. Not sealed: AdAppOpen names more states than the splash.
 */
abstract class AppOpenShowState {
    object Loading : AppOpenShowState()

    object Showing : AppOpenShowState()

    object Impression : AppOpenShowState()

    object Clicked : AppOpenShowState()

    object Dismissed : AppOpenShowState()

    object Completed : AppOpenShowState()

    object Failed : AppOpenShowState()
}
