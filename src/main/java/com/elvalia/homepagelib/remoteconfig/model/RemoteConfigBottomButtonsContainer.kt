/*
 * Remote bottom button list plus a proRequiredButton string; both default to null.
 */
package com.elvalia.homepagelib.remoteconfig.model

internal data class RemoteConfigBottomButtonsContainer(
    val buttons: List<RemoteConfigBottomButton>? = null,
    val proRequiredButton: String? = null
)
