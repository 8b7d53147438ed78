/*
 * Holds the parsed home page remote config: story entries, main and bottom button containers, and
 * a theme mode string, each of which may be null.
 */
package com.elvalia.homepagelib.remoteconfig.model

internal data class HomePageRemoteConfig(
    val stories: List<RemoteConfigStoryItem>? = null,
    val mainButtons: RemoteConfigMainButtonsContainer? = null,
    val bottomButtons: RemoteConfigBottomButtonsContainer? = null,
    val mode: String? = null
)
