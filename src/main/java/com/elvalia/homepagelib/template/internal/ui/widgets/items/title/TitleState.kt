/*
 * Holds what a title widget shows: resolved text, colour, size and its deeplink.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import media.model.UiText

data class TitleState(
    val deeplink: String,
    val text: UiText,
    val textColor: Int,
    val textSize: Int,
)
