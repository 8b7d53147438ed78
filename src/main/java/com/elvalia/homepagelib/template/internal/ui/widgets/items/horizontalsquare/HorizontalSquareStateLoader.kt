/*
 * Builds and then refreshes state for a horizontal row of square image items. loadInitialState
 * turns each template item into a state item through map, drops any whose image sources fail to
 * resolve, and wraps the rest in a widget. loadWidgetContent sends each item to a loader chosen by
 * its kind and merges the per-item flows into one flow of widget copies. The shared Counter gives
 * ids to the items and to the widget, and the widget's id is taken after all of its items' ids.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.AnimatedImageLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.BeforeAfterImageLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader.StaticImageLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import media.model.Counter
import media.model.ImageSourceFactory

internal class HorizontalSquareStateLoader(
    val counter: Counter,
    val staticImageLoader: StaticImageLoader,
    val animatedImageLoader: AnimatedImageLoader,
    val beforeAfterImageLoader: BeforeAfterImageLoader,
    val imageSourceFactory: ImageSourceFactory
) {

    /**
     * Returns null only when the template is null; items rejected by map are left out, so the list
     * can be shorter than the template's or empty.
     */
    suspend fun loadInitialState(homePageTemplateHorizontalSquare: HomePageTemplate.HomePageTemplateHorizontalSquare?): WidgetState.HorizontalSquareWidget? {
        return homePageTemplateHorizontalSquare?.let { horizontalSquare ->
            val items = horizontalSquare.items.mapNotNull { item ->
                map(item)
            }

            val horizontalSquareState = HorizontalSquareState(items)
            WidgetState.HorizontalSquareWidget(
                counter.increment(),
                true,
                horizontalSquareState
            )
        }
    }

    suspend fun loadWidgetContent(horizontalSquareWidget: WidgetState.HorizontalSquareWidget): Flow<WidgetState.HorizontalSquareWidget> {
        // itemFlows keeps the same order as state.items, so each flow's index matches the position
        // it updates.
        val itemFlows = horizontalSquareWidget.state.items.map { homePageTemplateHorizontalSquareItem ->
            when (homePageTemplateHorizontalSquareItem) {
                is HorizontalSquareState.HorizontalSquareItem.AnimatedImage -> {
                    animatedImageLoader.load(homePageTemplateHorizontalSquareItem)
                }
                is HorizontalSquareState.HorizontalSquareItem.StaticImage -> {
                    staticImageLoader.load(homePageTemplateHorizontalSquareItem)
                }
                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage -> {
                    beforeAfterImageLoader.load(homePageTemplateHorizontalSquareItem)
                }
            }
        }
        // One mutable copy is made per call and reused by every emission; each emission overwrites
        // every position before a snapshot is taken.
        val updatedItems = horizontalSquareWidget.state.items.toMutableList()
        // Each loaded item replaces the item at the same position in the widget's list
        return combine(itemFlows) { loadedItems ->
            loadedItems.forEachIndexed { index, loadedItem ->
                updatedItems[index] = loadedItem
            }
            // toList hands each emitted state its own list, so later writes to updatedItems do not
            // change states already emitted; copy keeps the widget's id and other fields.
            horizontalSquareWidget.copy(state = HorizontalSquareState(updatedItems.toList()))
        }
    }

    /**
     * Returns null as soon as any required URL fails to resolve. The counter is incremented only
     * after all sources resolve, so a rejected item uses no id: if a StaticImage's imageUrl
     * resolves but its animationUrl does not, the result is null and the counter stays the same.
     */
    suspend fun map(item: HomePageTemplate.HomePageTemplateHorizontalSquare.Item): HorizontalSquareState.HorizontalSquareItem? {
        return when (item) {
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.AnimatedImage -> {
                val imageSource = imageSourceFactory.resolveImage(item.imageUrl) ?: return null
                // The source resolved from animationUrl becomes the item's placeholderMediaState.
                val animationSource = imageSourceFactory.resolveImage(item.animationUrl) ?: return null
                HorizontalSquareState.HorizontalSquareItem.AnimatedImage(
                    id = counter.increment(),
                    deeplink = item.deeplink,
                    itemBackgroundColor = item.background,
                    mediaState = imageSource,
                    placeholderMediaState = animationSource
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.StaticImage -> {
                val imageSource = imageSourceFactory.resolveImage(item.imageUrl) ?: return null
                val animationSource = imageSourceFactory.resolveImage(item.animationUrl) ?: return null
                HorizontalSquareState.HorizontalSquareItem.StaticImage(
                    id = counter.increment(),
                    deeplink = item.deeplink,
                    itemBackgroundColor = item.background,
                    mediaState = imageSource,
                    placeholderMediaState = animationSource
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.BeforeAfterImage -> {
                val beforeImageSource = imageSourceFactory.resolveImage(item.beforeImageUrl) ?: return null
                val afterImageSource = imageSourceFactory.resolveImage(item.afterImageUrl) ?: return null
                val animationImage = imageSourceFactory.resolveImage(item.animationImageUrl) ?: return null
                // Every BeforeAfterImage built here starts with enabled set to true, and its
                // animationType is copied unchanged from the template.
                HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage(
                    id = counter.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = item.background,
                    mediaStateBefore = beforeImageSource,
                    mediaStateAfter = afterImageSource,
                    placeholderMediaState = animationImage,
                    animationType = item.animationType
                )
            }
        }
    }
}
