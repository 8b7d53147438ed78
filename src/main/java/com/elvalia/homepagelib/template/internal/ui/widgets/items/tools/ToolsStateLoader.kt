/*
 * Turns a template's tool entries into a tools widget state, then keeps that state updated from
 * one flow per item. loadInitialState resolves each entry's icons and text through the factories
 * and drops entries that fail to resolve. It draws ids for the items and the widget from one
 * shared counter. loadWidgetContent takes that state back and combines the item loader's flows. It
 * writes each emission into its slot and emits a fresh copy of the widget.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateTool
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader.ItemFlowLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.TextSourceFactory

internal class ToolsStateLoader(
    private val resourceResolver: Counter,
    private val imageLoader: ImageSourceFactory,
    private val vectorLoader: TextSourceFactory,
    private val itemFlowLoader: ItemFlowLoader,
) {

    suspend fun loadInitialState(homePageToolsItem: HomePageTemplateTool): WidgetState {
        // Entries that map returns null for are left out, so the state can hold fewer items than
        // the template and positions need not match the template's list.
        val homePageToolItemList = homePageToolsItem
            .items
            .mapNotNull { item ->
                map(
                    item = item,
                )
            }

        val newState = ToolsState(
            items = homePageToolItemList,
        )

        // The widget id is drawn after every item id, from the same counter the items used.
        return WidgetState.ToolsWidget(
            widgetId = resourceResolver.increment(),
            true,
            state = newState,
        )
    }

    suspend fun loadWidgetContent(widgetState: WidgetState.ToolsWidget): Flow<WidgetState.ToolsWidget> {

        // There is one flow per item, in item order, so each combined value's index matches its
        // slot in items. The when has no else, so a new ToolItem subtype needs a branch here.
        val flows = widgetState.state.items.map { item ->
            when (item) {
                is ToolsState.ToolItem.IconItem -> itemFlowLoader.load(item)
            }
        }

        // This mutable copy starts from the initial items and is overwritten slot by slot on each
        // combine emission.
        val items = widgetState.state.items.toMutableList()

        // Rebuilds the widget state whenever any item flow emits
        return combine(flows) { loadedItems ->
            loadedItems.forEachIndexed { index, loadedItem ->
                items[index] = loadedItem
            }
            // toList copies the slots, so an emitted state does not change when later emissions
            // write into items.
            widgetState.copy(state = ToolsState(items = items.toList()))
        }
    }

    private suspend fun map(
        item: HomePageTemplateTool.Item,
    ): ToolsState.ToolItem? {
        return when (item) {
            is HomePageTemplateTool.Item.Icon -> {
                // Each of the three lookups makes map return null when it yields nothing, which
                // drops the item. The id is drawn only after all three succeed, so dropped entries
                // use up no id.
                val icon = imageLoader.resolveImage(item.iconUrl) ?: return null
                val placeholderIcon =
                    imageLoader.resolveImage(item.placeholderIconUrl) ?: return null
                val text = vectorLoader.resolveText(item.text) ?: return null
                ToolsState.ToolItem.IconItem(
                    id = resourceResolver.increment(),
                    enabled = true,
                    icon = icon,
                    placeholderIcon = placeholderIcon,
                    iconTint = item.iconTint,
                    backgroundColor = item.backgroundColor,
                    text = text,
                    deeplink = item.deeplink,
                    textColor = item.textColor,
                    textSize = item.textSize,
                    badge = item.badge?.let { badge ->
                        ToolsState.Badge(
                            text = badge.text,
                            textColor = badge.textColor,
                            textBackground = badge.textBackground
                        )
                    }
                )
            }
        }
    }
}
