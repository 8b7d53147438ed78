/*
 * Main button entry from remote config: a type string, a background name, and an ad visibility
 * flag that defaults to false.
 */
package com.elvalia.homepagelib.remoteconfig.model

data class RemoteConfigMainButton(
    val type: String?,
    val background: String?,
    val isAdVisible: Boolean? = false
)
