package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare

import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import media.model.MediaSource

/**
 * Horizontal square state.
 */
data class HorizontalSquareState(

    /**
     * Horizontal square feed items.
     */
    val items: List<HorizontalSquareItem>
) {

    /**
     * Base type of horizontal square items.
     */
    sealed class HorizontalSquareItem(
        open val deeplink: String,
        open val id: Int,
        open val enabled: Boolean
    ) {

        /**
         * Animated image item.
         */
        data class AnimatedImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,

            val itemBackgroundColor: Int,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource
        ) : HorizontalSquareItem(deeplink, id, true)

        /**
         * Before/After Image item.
         */
        data class BeforeAfterImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,

            val itemBackgroundColor: Int,
            val placeholderMediaState: MediaSource,
            val mediaStateBefore: MediaSource,
            val mediaStateAfter: MediaSource,
            val animationType: BeforeAfterAnimationType
        ) : HorizontalSquareItem(deeplink, id, enabled)

        /**
         * Static image item.
         */
        data class StaticImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean = true,

            val itemBackgroundColor: Int,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource
        ) : HorizontalSquareItem(deeplink, id, true)
    }
}
