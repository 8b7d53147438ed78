package com.elvalia.adlib.formats.appopen

/**
 * Result of loading an app-open ad. Not sealed: the splash handles only the results below and
 * ignores any other state (AdAppOpen names more, e.g. Idle and Loading).
 */
abstract class AppOpenLoadState {
    class Loaded : AppOpenLoadState()

    object Failed : AppOpenLoadState()

    object Expired : AppOpenLoadState()

    object Error : AppOpenLoadState()
}
