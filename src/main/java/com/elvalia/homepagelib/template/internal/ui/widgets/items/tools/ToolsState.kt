/*
 * Lists the tiles of the tools widget. The only tile kind is an icon tile with text, colours,
 * deeplink and an optional Badge. Badge is Parcelable, so it can go into a Bundle or Intent.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import media.model.MediaSource
import media.model.UiText

data class ToolsState(
    val items: List<ToolItem>
) {
    /**
     * The base class takes deeplink only as a constructor parameter and keeps no property for it,
     * so code holding a plain ToolItem must cast to IconItem to read it.
     */
    sealed class ToolItem(open val id: Int, deeplink: String) {
        open val enabled: Boolean = true

        data class IconItem(
            override val id: Int,
            val deeplink: String,
            val badge: Badge?,
            override val enabled: Boolean,
            val icon: MediaSource,
            val placeholderIcon: MediaSource,
            val iconTint: Int,
            val backgroundColor: Int,
            val text: UiText,
            val textColor: Int,
            val textSize: Int
        ) : ToolItem(id, deeplink)
    }

    @Parcelize
    data class Badge(
        val text: Int,
        val textColor: Int,
        val textBackground: Int
    ) : Parcelable
}
