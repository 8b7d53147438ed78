/*
 * Loads a tool item's two icons through the shared downloader.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import kotlinx.coroutines.flow.Flow

/**
 * Loads a tool's icons (in no file: written from the tools loader that calls it): the item again
 * each time its icon or placeholder icon has loaded further.
 */
internal class ItemFlowLoader(private val downloader: ContentDownloader) {

    /**
     * The icon goes first and the placeholder second in both the call and the lambda; the flow is
     * typed as ToolItem, so its values fit a list of tool items.
     */
    fun load(item: ToolsState.ToolItem.IconItem): Flow<ToolsState.ToolItem> =
        downloader.loadPair(item.icon, item.placeholderIcon) { icon, placeholderIcon ->
            item.copy(icon = icon, placeholderIcon = placeholderIcon)
        }
}
