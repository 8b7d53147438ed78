/*
 * Carries the type string of one remote-config story entry, which may be null.
 */
package com.elvalia.homepagelib.remoteconfig.model

data class RemoteConfigStoryItem(
    val type: String?
)
