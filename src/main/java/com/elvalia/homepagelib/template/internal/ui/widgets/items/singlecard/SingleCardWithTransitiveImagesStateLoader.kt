/*
 * Turns a single-card template entry into widget state in two stages. loadInitialState resolves
 * every image and text through the two factories and gives up with null as soon as any one fails.
 * On success it builds the card state and wraps it with an id drawn from the counter and true as
 * the second argument. loadWidgetContent then passes that card state to the content loader and
 * maps each emitted content into a widget that keeps the same id but carries false instead.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.loader.WidgetContentLoader
import kotlinx.coroutines.flow.map
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.TextSourceFactory

internal class SingleCardWithTransitiveImagesStateLoader(
    private val widgetIdProvider: Counter,
    private val contentLoader: WidgetContentLoader,
    private val textProvider: TextSourceFactory,
    private val mediaProvider: ImageSourceFactory
) {
    suspend fun loadInitialState(
        source: HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages?
    ): WidgetState.SingleCardWithTransitiveImagesWidget? {
        source ?: return null

        val foregroundMediaStates = source.foregroundImages.mapNotNull { mediaProvider.resolveImage(it) }
        // mapNotNull silently drops images that fail to resolve, so a size mismatch means at least
        // one failed; three foreground sources giving two states rejects the whole card rather
        // than showing a partial sequence.
        if (foregroundMediaStates.size != source.foregroundImages.size) return null

        val backgroundMediaState = mediaProvider.resolveImage(source.backgroundImage) ?: return null
        val placeholderMediaState = mediaProvider.resolveImage(source.placeholderImage) ?: return null
        val textTitle = textProvider.resolveText(source.title) ?: return null
        val textSubtitle = textProvider.resolveText(source.subtitle) ?: return null


        val stateItem = SingleCardWithTransitiveImagesState(
            source.deeplink,
            source.textColor,source.textSizeTitle,source.textSizeSubtitle,
            textTitle,textSubtitle,
            foregroundMediaStates,
            backgroundMediaState,
            placeholderMediaState,
            source.enableBadge
        )

        return WidgetState.SingleCardWithTransitiveImagesWidget(
            widgetIdProvider.increment(),
            true,
            stateItem
        )
    }

    suspend fun loadWidgetContent(widget: WidgetState.SingleCardWithTransitiveImagesWidget) =
        widget.state.let {
            // Keeps widget.widgetId and passes false where loadInitialState passed true, so each
            // result can be matched to the widget it came from.
            contentLoader.loadContent(it).map { content ->
                WidgetState.SingleCardWithTransitiveImagesWidget(widget.widgetId, false, content)
            }
        }


}
