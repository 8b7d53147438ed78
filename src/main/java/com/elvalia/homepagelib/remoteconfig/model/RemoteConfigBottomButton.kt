/*
 * One bottom button entry from remote config, identified only by a nullable type string.
 */
package com.elvalia.homepagelib.remoteconfig.model

internal data class RemoteConfigBottomButton(
    val type: String?
)
