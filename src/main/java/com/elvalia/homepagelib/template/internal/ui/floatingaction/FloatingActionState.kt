/*
 * Resolved display data for the floating action: link, text, color, icon and background.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import media.model.UiText

internal data class FloatingActionState(
    val deeplink: String,
    val textState: UiText,
    val textColor: Int,
    val icon: Int,
    val backgroundRes: Int
)
