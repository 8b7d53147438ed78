/*
 * Holds up to five optional remote-config button slots, a main one and four numbered ones, and any
 * of them may be null.
 */
package com.elvalia.homepagelib.remoteconfig.model

data class RemoteConfigMainButtonsContainer(
    val main: RemoteConfigMainButton? = null,
    val one: RemoteConfigMainButton? = null,
    val two: RemoteConfigMainButton? = null,
    val three: RemoteConfigMainButton? = null,
    val four: RemoteConfigMainButton? = null
)
