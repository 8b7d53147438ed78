/*
 * Turns the template's feature items into widget states, and later picks the loader that supplies
 * each widget's content. loadInitialState resolves every item's images and text through the two
 * source factories. It skips items whose sources do not all resolve and wraps each remaining state
 * in a FeatureWidget. loadWidgetContent is then called per widget and dispatches on the state's
 * subtype to one of three content loaders. One Counter supplies both item ids and widget ids, so
 * the order of calls decides which numbers each gets.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureAnimatedImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureBeforeAfterImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStaticImageContentLoader
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.TextSourceFactory

/**
 * As loadWidgetContent shows, loadingFlowFactory serves animated states, readyFlowFactory serves
 * static states and failedFlowFactory serves before-after states.
 */
internal class FeatureStateLoader(
    private val idSource: Counter,
    private val loadingFlowFactory: FeatureAnimatedImageContentLoader,
    private val readyFlowFactory: FeatureStaticImageContentLoader,
    private val failedFlowFactory: FeatureBeforeAfterImageContentLoader,
    private val imageSource: ImageSourceFactory,
    private val maskSource: TextSourceFactory
) {
    suspend fun loadInitialState(feature: HomePageTemplate.HomePageTemplateFeature): List<WidgetState> {
        // mapNotNull finishes all items before the map below runs, so every item id is drawn from
        // idSource before any widget id. For example, with two resolvable items and a counter
        // yielding 1, 2, 3, 4, the states get 1 and 2 and the widgets get 3 and 4. An empty items
        // list gives an empty result.
        val states = feature.items.mapNotNull { mapItem(it) }
        // Every widget starts enabled, and the result keeps the order of the surviving items.
        return states.map { state ->
            WidgetState.FeatureWidget(
                widgetId = idSource.increment(),
                enabled = true,
                state = state
            )
        }
    }

    /**
     * Each branch passes the widget itself as mapper and mode 0, so only the source loader differs
     * between subtypes.
     */
    suspend fun loadWidgetContent(widget: WidgetState.FeatureWidget): MappedFlow {
        // The when is used as a value, so a new FeatureState subtype must get a branch here before
        // the code compiles.
        return when (val stateItem = widget.state) {
            is FeatureState.AnimatedImage -> MappedFlow(
                source = loadingFlowFactory.loadItem(stateItem),
                mapper = widget, mode = 0
            )
            is FeatureState.StaticImage -> MappedFlow(
                source = readyFlowFactory.loadItem(stateItem),
                mapper = widget, mode = 0
            )
            is FeatureState.BeforeAfterImage -> MappedFlow(
                source = failedFlowFactory.loadItem(stateItem),
                mapper = widget, mode = 0
            )
        }
    }

    // An id is only taken once every source of the item has resolved.
    private suspend fun mapItem(
        feature: HomePageTemplate.HomePageTemplateFeature.Item
    ): FeatureState? {
        // A null from any resolveImage or resolveText call returns null from the whole function,
        // which drops the item in loadInitialState. Arguments are evaluated in order, so sources
        // after a failed one are never requested.
        return when (feature) {
            is HomePageTemplate.HomePageTemplateFeature.Item.AnimatedImage -> {
                FeatureState.AnimatedImage(
                    mediaState = imageSource.resolveImage(feature.mediaUrl) ?: return null,
                    placeholderMediaState = imageSource.resolveImage(feature.placeholderUrl) ?: return null,
                    textState = maskSource.resolveText(feature.text) ?: return null,
                    id = idSource.increment(),
                    deeplink = feature.deeplink,
                    badge = feature.badge?.let {
                        // A missing badge yields a null badge rather than dropping the item, and
                        // the badge fields are copied with no resolution step.
                        FeatureState.Badge(
                            text = it.text,
                            textColor = it.textColor,
                            textBackground = it.textBackground
                        )
                    },
                    enabled = true
                )
            }
            is HomePageTemplate.HomePageTemplateFeature.Item.StaticImage -> {
                FeatureState.StaticImage(
                    mediaState = imageSource.resolveImage(feature.mediaUrl) ?: return null,
                    placeholderMediaState = imageSource.resolveImage(feature.placeholderUrl) ?: return null,
                    textState = maskSource.resolveText(feature.text) ?: return null,
                    id = idSource.increment(),
                    deeplink = feature.deeplink,
                    badge = feature.badge?.let {
                        FeatureState.Badge(
                            text = it.text,
                            textColor = it.textColor,
                            textBackground = it.textBackground
                        )
                    },
                    enabled = true
                )
            }
            is HomePageTemplate.HomePageTemplateFeature.Item.BeforeAfterImage -> {
                // Here the sources resolve in the order placeholder, before, after, then text.
                // animationType is passed through unchanged, and only this subtype carries it.
                FeatureState.BeforeAfterImage(
                    placeholderMediaState = imageSource.resolveImage(feature.placeholderUrl)
                        ?: return null,
                    mediaStateBefore = imageSource.resolveImage(feature.beforeUrl) ?: return null,
                    mediaStateAfter = imageSource.resolveImage(feature.afterUrl) ?: return null,
                    textState = maskSource.resolveText(feature.text) ?: return null,
                    id = idSource.increment(),
                    deeplink = feature.deeplink,
                    badge = feature.badge?.let {
                        FeatureState.Badge(
                            text = it.text,
                            textColor = it.textColor,
                            textBackground = it.textBackground
                        )
                    },
                    enabled = true,
                    animationType = feature.animationType
                )
            }
        }
    }
}
