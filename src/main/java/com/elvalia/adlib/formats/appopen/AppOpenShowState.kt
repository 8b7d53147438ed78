/*
 * Plain singleton markers with no data, so collectors tell them apart by identity or with is. Off
 * and Premium mirror the load states of the same names.
 */
package com.elvalia.adlib.formats.appopen

/**
 * State of showing an app-open ad. Not sealed: AdAppOpen names more states than the splash.
 */
abstract class AppOpenShowState {
    object Idle : AppOpenShowState()

    object Loading : AppOpenShowState()

    object Showing : AppOpenShowState()

    object Impression : AppOpenShowState()

    object Clicked : AppOpenShowState()

    object Dismissed : AppOpenShowState()

    object Completed : AppOpenShowState()

    object Failed : AppOpenShowState()

    /** No showable ad was loaded when asked to show. */
    object NotReady : AppOpenShowState()

    /** The app-open mode is OFF. */
    object Off : AppOpenShowState()

    /** The user is premium: no ads. */
    object Premium : AppOpenShowState()
}
