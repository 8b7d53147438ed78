/*
 * Turns a template horizontal into widget state, then streams updated copies of that state as each
 * item's content loads. loadInitialState passes each template item to mapItem, which resolves the
 * item's images and text through the two factories and drops the item if any lookup yields null.
 * The surviving items are wrapped in a HorizontalWidget. loadWidgetContent takes that widget,
 * hands each item to the loader for its kind, and merges their flows into one flow of widget
 * copies. Each mapped item and each widget gets its id from increment on the shared Counter, in
 * call order.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateStaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.TextSourceFactory

internal class HorizontalStateLoader(
    private val timeProvider: Counter,
    private val staticImageLoader: HorizontalStateStaticMediaItemContentLoader,
    private val animatedImageLoader: HorizontalStateAnimatedMediaItemContentLoader,
    private val beforeAfterImageLoader: HorizontalStateBeforeAfterMediaItemContentLoader,
    private val resourceResolver: ImageSourceFactory,
    private val sizeResolver: TextSourceFactory
) {

    /**
     * Returns null for a null horizontal. Items are mapped in order, and any item that mapItem
     * rejects is left out, so three template items with one unresolvable placeholder give a
     * two-item state. A null style gives a null state style. The widget's increment call runs
     * after those of all its items.
     */
    suspend fun loadInitialState(horizontal: HomePageTemplateHorizontal?): WidgetState.HorizontalWidget? {
        return horizontal?.run {
            val initialItems = items.mapNotNull { mapItem(it) }
            val initialState = HorizontalState(
                items = initialItems,
                style = style?.run { HorizontalState.Style(heightInPixel) }
            )
            WidgetState.HorizontalWidget(timeProvider.increment(), true, initialState)
        }
    }

    /**
     * The when has no else branch, so adding a new kind of HorizontalState.Item stops this code
     * from compiling until a loader branch is added here. itemFlows and items are built from the
     * same list, so combined value i always belongs to the item at index i.
     */
    suspend fun loadWidgetContent(widget: WidgetState.HorizontalWidget): Flow<WidgetState.HorizontalWidget> {
        val itemFlows = widget.state.items
            .map { item ->
                when (item) {
                    is HorizontalState.Item.AnimatedImage -> animatedImageLoader.loadItem(item)
                    is HorizontalState.Item.StaticImage -> staticImageLoader.loadItem(item)
                    is HorizontalState.Item.BeforeAfterImage -> beforeAfterImageLoader.loadItem(item)
                }
            }
        // This working copy is shared by every emission of the combined flow. Each emission
        // overwrites every position, then toList hands out a snapshot, so later writes do not
        // change states that were already emitted.
        val items = widget.state.items.toMutableList()
        // combine emits its first widget only after every item flow has emitted at least once,
        // then emits again whenever any flow emits. With no items there are no flows, so the
        // result emits nothing.
        return combine(itemFlows) { loadedItems ->
            // Each item flow's latest value replaces the item at the same position
            loadedItems.forEachIndexed { index, loadedItem -> items[index] = loadedItem }
            widget.copy(state = widget.state.copy(items = items.toList()))
        }
    }

    /**
     * Returns null, which drops the item, as soon as any image or text lookup yields null. The
     * lookups run in order, so a failed media lookup skips the placeholder and text lookups. The
     * Counter is only called after all lookups succeed, so a dropped item uses no id.
     */
    private suspend fun mapItem(item: HomePageTemplateHorizontal.Item): HorizontalState.Item? {
        return when (item) {
            is HomePageTemplateHorizontal.Item.AnimatedImage -> {
                val mediaContent = resourceResolver.resolveImage(item.mediaUrl) ?: return null
                val placeholder = resourceResolver.resolveImage(item.placeholderUrl) ?: return null
                val text = sizeResolver.resolveText(item.text) ?: return null
                // Items start enabled.
                HorizontalState.Item.AnimatedImage(
                    id = timeProvider.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.run {
                        // A missing template badge leaves the state badge null. Inside run,
                        // this.text is the badge's own text and not the item's text.
                        HorizontalState.Badge(
                            text = this.text,
                            textColor = textColor,
                            textBackground = textBackground
                        )
                    },
                    itemBackgroundColor = item.itemBackgroundColor,
                    textBackgroundColor = item.textBackgroundColor,
                    textColor = item.textColor,
                    mediaState = mediaContent,
                    placeholderMediaState = placeholder,
                    textState = text
                )
            }
            is HomePageTemplateHorizontal.Item.StaticImage -> {
                val mediaContent = resourceResolver.resolveImage(item.mediaUrl) ?: return null
                val placeholder = resourceResolver.resolveImage(item.placeholderUrl) ?: return null
                val text = sizeResolver.resolveText(item.text) ?: return null
                HorizontalState.Item.StaticImage(
                    id = timeProvider.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.run {
                        HorizontalState.Badge(
                            text = this.text,
                            textColor = textColor,
                            textBackground = textBackground
                        )
                    },
                    itemBackgroundColor = item.itemBackgroundColor,
                    textBackgroundColor = item.textBackgroundColor,
                    textColor = item.textColor,
                    mediaState = mediaContent,
                    placeholderMediaState = placeholder,
                    textState = text
                )
            }
            is HomePageTemplateHorizontal.Item.BeforeAfterImage -> {
                val mediaContent = resourceResolver.resolveImage(item.mediaUrl) ?: return null
                val placeholder = resourceResolver.resolveImage(item.placeholderUrl) ?: return null
                // A before-after item needs a third image, so it can fail on any of four lookups
                // instead of three. mediaUrl becomes the before state and secondMediaUrl becomes
                // the after state.
                val afterMedia = resourceResolver.resolveImage(item.secondMediaUrl) ?: return null
                val text = sizeResolver.resolveText(item.text) ?: return null
                HorizontalState.Item.BeforeAfterImage(
                    id = timeProvider.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.run {
                        HorizontalState.Badge(
                            text = this.text,
                            textColor = textColor,
                            textBackground = textBackground
                        )
                    },
                    itemBackgroundColor = item.itemBackgroundColor,
                    textBackgroundColor = item.textBackgroundColor,
                    textColor = item.textColor,
                    mediaStateBefore = mediaContent,
                    placeholderMediaState = placeholder,
                    mediaStateAfter = afterMedia,
                    textState = text,
                    animationType = item.animationType
                )
            }
        }
    }
}
