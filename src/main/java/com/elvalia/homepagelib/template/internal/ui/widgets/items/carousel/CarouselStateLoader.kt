/*
 * Builds a carousel widget from a carousel template in two phases. loadInitialState turns each
 * template item into a CarouselItem, resolving its images and texts through the resolvers and
 * dropping any item whose required parts fail to resolve. loadWidgetContent then sends each item
 * to the loader matching its kind and merges their flows into a stream of updated widgets. The
 * single idProvider counter gives ids to the items and to the widget, so the result of
 * loadInitialState is what loadWidgetContent expects as input.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState.CarouselWidget
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselCrossPromoItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import media.model.Counter
import media.model.ImageSourceFactory
import media.model.MediaSource
import media.model.TextSourceFactory
import media.model.UiText

/**
 * The one idProvider counter numbers both items and widgets, and each call to increment consumes a
 * value.
 */
internal class CarouselStateLoader(
    private val idProvider: Counter,
    private val staticMediaLoader: CarouselStaticMediaItemContentLoader,
    private val animatedMediaLoader: CarouselAnimatedMediaItemContentLoader,
    private val beforeAfterMediaLoader: CarouselBeforeAfterMediaItemContentLoader,
    private val crossPromoLoader: CarouselCrossPromoItemContentLoader,
    private val imageResolver: ImageSourceFactory,
    private val textResolver: TextSourceFactory
) {
    internal suspend fun loadInitialState(carousel: HomePageTemplateCarousel?): CarouselWidget? {
        // A null carousel, null items and an empty item list all give null, so callers get no
        // widget rather than an empty one.
        val models = carousel?.items ?: return null
        if (models.isEmpty()) return null
        // mapNotNull keeps the template order and skips failed items; for example, three models
        // where the second has an unresolved title yield two items.
        val items: List<CarouselItem> = models.mapNotNull {
            mapItem(it)
        }
        // Style stays null when the template has none; only the height and indicator size in
        // pixels are carried over.
        val style = carousel.style?.let {
            CarouselState.Style(
                heightInPixel = it.heightInPixel,
                indicatorSizeInPixel = it.indicatorSizeInPixel
            )
        }

        val carouselState = CarouselState(
            items = items,
            style = style
        )
        // The widget id is drawn only here, after all item ids, so a carousel whose items all
        // failed uses no id at all.
        return if (items.isNotEmpty()) {
            CarouselWidget(
                widgetId = idProvider.increment(),
                enabled = true,
                state = carouselState
            )
        } else {
            null
        }
    }

    /**
     * The when is used as a value and has no else branch, so every CarouselItem subtype needs its
     * own branch here. The casts widen each loader's specific flow to Flow<CarouselItem> so that
     * combine can take them as one list.
     */
    internal suspend fun loadWidgetContent(widget: CarouselWidget): Flow<CarouselWidget> {
        val flows: List<Flow<CarouselItem>> = widget.state.items.map {
            when (it) {
                is CarouselItem.AnimatedMedia ->
                    animatedMediaLoader.loadItem(it) as Flow<CarouselItem>
                is CarouselItem.StaticMedia ->
                    staticMediaLoader.loadItem(it) as Flow<CarouselItem>
                is CarouselItem.BeforeAfterMedia ->
                    beforeAfterMediaLoader.loadItem(it) as Flow<CarouselItem>
                is CarouselItem.CrossPromo ->
                    crossPromoLoader.loadItem(it) as Flow<CarouselItem>
            }
        }
        // The flows list and the items list are built from the same list in the same order, so
        // index i of a combined emission replaces item i. The lambda captures and reuses this
        // mutable copy on every emission.
        val items = widget.state.items.toMutableList()
        // Each item flow emits the loaded version of the item at the same position.
        return combine(flows) { loadedItems ->
            loadedItems.forEachIndexed { index, item -> items[index] = item }
            // toList hands each emitted widget its own snapshot, so later overwrites of the
            // working list do not change widgets already emitted.
            widget.copy(
                enabled = true,
                state = widget.state.copy(items = items.toList())
            )
        }
    }


    /**
     * Resolution runs in declaration order, and the first required value that resolves to null
     * returns null from the whole function. That return happens before idProvider.increment, so a
     * dropped item consumes no id.
     */
    private suspend fun mapItem(item: HomePageTemplateCarousel.Item): CarouselItem? {
        return when (item) {
            is HomePageTemplateCarousel.Item.AnimatedMedia -> {
                // Animated media needs the media image, the placeholder image and all three texts.
                // Colours, text sizes, the CTA background and the deeplink are copied without
                // checks.
                val mediaContent = imageResolver.resolveImage(item.mediaUrl) ?: return null
                val placeholderContent = imageResolver.resolveImage(item.placeholderUrl)
                    ?: return null
                val title = textResolver.resolveText(item.titleKey) ?: return null
                val subtitle = textResolver.resolveText(item.subtitleKey) ?: return null
                val ctaText = textResolver.resolveText(item.ctaTextKey) ?: return null
                // The id is taken only once every required value is present.
                CarouselItem.AnimatedMedia(
                    id = idProvider.increment(),
                    deeplink = item.deeplink,
                    mediaState = mediaContent,
                    placeholderMediaState = placeholderContent,
                    title = title,
                    subtitle = subtitle,
                    ctaText = ctaText,
                    titleColor = item.titleColor,
                    titleTextSize = item.titleTextSize,
                    subtitleColor = item.subtitleColor,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.ctaBackground
                )
            }
            is HomePageTemplateCarousel.Item.StaticMedia -> {
                // Static media has the same required fields as animated media. Only the resulting
                // subtype differs, and that subtype decides which loader handles the item in
                // loadWidgetContent.
                val mediaContent = imageResolver.resolveImage(item.mediaUrl) ?: return null
                val placeholderContent = imageResolver.resolveImage(item.placeholderUrl)
                    ?: return null
                val title = textResolver.resolveText(item.titleKey) ?: return null
                val subtitle = textResolver.resolveText(item.subtitleKey) ?: return null
                val ctaText = textResolver.resolveText(item.ctaTextKey) ?: return null
                CarouselItem.StaticMedia(
                    id = idProvider.increment(),
                    deeplink = item.deeplink,
                    mediaState = mediaContent,
                    placeholderMediaState = placeholderContent,
                    title = title,
                    subtitle = subtitle,
                    ctaText = ctaText,
                    titleColor = item.titleColor,
                    titleTextSize = item.titleTextSize,
                    subtitleColor = item.subtitleColor,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.ctaBackground
                )
            }
            is HomePageTemplateCarousel.Item.BeforeAfterMedia -> {
                // Before/after media has no single media image. Instead it requires the
                // placeholder, the before image and the after image, and it passes animationType
                // through unchanged.
                val placeholderContent = imageResolver.resolveImage(item.placeholderUrl)
                    ?: return null
                val beforeContent = imageResolver.resolveImage(item.beforeUrl)
                    ?: return null
                val afterContent = imageResolver.resolveImage(item.afterUrl)
                    ?: return null
                val title = textResolver.resolveText(item.titleKey) ?: return null
                val subtitle = textResolver.resolveText(item.subtitleKey) ?: return null
                val ctaText = textResolver.resolveText(item.ctaTextKey) ?: return null
                CarouselItem.BeforeAfterMedia(
                    id = idProvider.increment(),
                    deeplink = item.deeplink,
                    placeholderMediaState = placeholderContent,
                    mediaStateBefore = beforeContent,
                    mediaStateAfter = afterContent,
                    animationType = item.animationType,
                    title = title,
                    subtitle = subtitle,
                    ctaText = ctaText,
                    titleColor = item.titleColor,
                    titleTextSize = item.titleTextSize,
                    subtitleColor = item.subtitleColor,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.ctaBackground
                )
            }
            is HomePageTemplateCarousel.Item.CrossPromo -> {
                // The media image is still required for cross-promo items, so an unresolved URL
                // drops the item.
                val mediaContent = imageResolver.resolveImage(item.mediaUrl) ?: return null
                // Missing placeholder, title and subtitle fall back to defaults instead of dropping the item.
                val placeholderContent = imageResolver.resolveImage(item.placeholderUrl)
                    ?: MediaSource.Resource(R.drawable.hpt_media_placeholder)
                // An unresolved title or subtitle becomes a literal empty text, so the item is
                // kept with a blank line of text.
                val title = textResolver.resolveText(item.titleKey) ?: UiText.LiteralText("")
                val subtitle = textResolver.resolveText(item.subtitleKey) ?: UiText.LiteralText("")
                // The CTA text stays mandatory here, unlike the title and subtitle just above.
                val ctaText = textResolver.resolveText(item.ctaTextKey) ?: return null
                CarouselItem.CrossPromo(
                    id = idProvider.increment(),
                    deeplink = item.deeplink,
                    mediaState = mediaContent,
                    placeholderMediaState = placeholderContent,
                    title = title,
                    subtitle = subtitle,
                    ctaText = ctaText,
                    titleColor = item.titleColor,
                    titleTextSize = item.titleTextSize,
                    subtitleColor = item.subtitleColor,
                    subtitleTextSize = item.subtitleTextSize,
                    ctaTextColor = item.ctaTextColor,
                    ctaTextSize = item.ctaTextSize,
                    ctaBackground = item.ctaBackground
                )
            }
        }
    }
}
