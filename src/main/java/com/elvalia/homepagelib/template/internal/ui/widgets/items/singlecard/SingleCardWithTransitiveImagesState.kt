/*
 * Holds the data one single card shows: its deeplink, text colour and sizes, resolved title and
 * subtitle, foreground, background and placeholder media, and a badge flag.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard

import media.model.MediaSource
import media.model.UiText

data class SingleCardWithTransitiveImagesState(
    val deeplink: String,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: UiText,
    val textSubtitle: UiText,
    val foregroundMediaStates: List<MediaSource>,
    val backgroundMediaState: MediaSource,
    val placeholderMediaState: MediaSource,
    val enableBadge: Boolean
)
