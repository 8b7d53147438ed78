/*
 * Defines the immutable state a carousel widget renders: an ordered list of items and an optional
 * style. Each item is one of four variants of a sealed class, so a when over an item can cover
 * every kind without an else branch. Every variant carries an id, a deeplink and an enabled flag
 * defaulting to true. Each also has title, subtitle and call-to-action text with their colour and
 * size ints, and a placeholder media source. Three variants share the same fields with one media
 * source each and differ only by type. The before/after variant has two sources and an animation
 * type instead. Items are data classes, so they compare by value and change through copy.
 * CarouselActionAdapter casts its first argument to an item before passing it to the click
 * callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import media.model.MediaSource
import media.model.UiText

/**
 * Carousel widget state for rendering adapter items.
 */
data class CarouselState(
    /**
     * Carousel items to be rendered.
     */
    val items: List<CarouselItem>,
    /**
     * Style configuration for widget.
     */
    val style: Style?
) {
    /**
     * Carousel adapter items.
     */
    sealed class CarouselItem(open val id: Int, open val deeplink: String) {
        /**
         * State for existing cross promo items.
         */
        data class CrossPromo(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource,
            val title: UiText,
            val subtitle: UiText,
            val ctaText: UiText,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink)

        /**
         * State for existing animated media items.
         */
        data class AnimatedMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource,
            val title: UiText,
            val subtitle: UiText,
            val ctaText: UiText,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink)

        /**
         * State for existing static media items.
         */
        data class StaticMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource,
            val title: UiText,
            val subtitle: UiText,
            val ctaText: UiText,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink)

        /**
         * Media with before/after animation.
         */
        data class BeforeAfterMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,
            val placeholderMediaState: MediaSource,
            val mediaStateBefore: MediaSource,
            val mediaStateAfter: MediaSource,
            val animationType: BeforeAfterAnimationType,
            val title: UiText,
            val subtitle: UiText,
            val ctaText: UiText,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink)

        /**
         * Whether the item is enabled.
         */
        open val enabled: Boolean = true
    }

    /**
     * Sizing applies to the whole carousel rather than to each item. CarouselState.style may be
     * null, so readers must handle a carousel with no style, and both values are plain pixel ints
     * with no bounds enforced in this class.
     */
    data class Style(
        /**
         * Height in pixels.
         */
        val heightInPixel: Int,
        /**
         * Indicator size in pixels.
         */
        val indicatorSizeInPixel: Int
    )
}
