/*
 * Immutable, already resolved data for drawing a top bar: title text, two optional deeplinked
 * icons, an optional badge and a background color resource.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import media.model.MediaSource
import media.model.UiText

data class TopBarState(
    val text: Text,
    val icon: Icon?,
    val secondaryIcon: Icon?,
    val badge: Badge?,
    val backgroundColor: Int,
) {
    data class Text(
        val text: UiText,
        val textColor: Int,
        val textSize: Int
    )

    data class Icon(
        val deeplink: String,
        val icon: MediaSource,
        val iconTint: Int
    )

    /**
     * A null visibility still shows the badge; only false hides it.
     */
    data class Badge(
        val deeplink: String,
        val textRes: Int,
        val visibility: Boolean?,
        val icon: Int,
        val textColor: Int,
        val textBackground: Int
    )
}
