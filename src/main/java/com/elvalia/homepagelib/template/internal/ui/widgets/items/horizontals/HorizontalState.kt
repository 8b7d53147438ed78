/*
 * Immutable data for a horizontal list widget: the items to show and an optional style. Items form
 * a sealed hierarchy of three image kinds that share id, deeplink and enabled, so `when` over Item
 * can be exhaustive. Only Badge is Parcelable.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import kotlinx.parcelize.Parcelize
import media.model.MediaSource
import media.model.UiText

/**
 * When style is null, HorizontalWidgetView keeps the height its layout inflated with.
 */
data class HorizontalState(
    val items: List<Item>,
    val style: Style?
) {

    /**
     * The value is raw pixels and is assigned directly to layoutParams.height, with no dp
     * conversion.
     */
    data class Style(val heightInPixel: Int)

    /**
     * Each subclass overrides these fields in its own constructor, so they take part in its
     * generated equals and copy.
     */
    sealed class Item(
        open val deeplink: String,
        open val id: Int,
        open val enabled: Boolean,
    ) {

        data class StaticImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource,
            val textState: UiText
        ) :
            Item(deeplink, id, enabled)

        data class AnimatedImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val mediaState: MediaSource,
            val placeholderMediaState: MediaSource,
            val textState: UiText
        ) :
            Item(deeplink, id, enabled)

        /**
         * Unlike the other two kinds, this kind has no single mediaState; it carries separate
         * before and after sources plus an animation type.
         */
        data class BeforeAfterImage(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val placeholderMediaState: MediaSource,
            val mediaStateBefore: MediaSource,
            val mediaStateAfter : MediaSource,
            val textState: UiText,
            val animationType: BeforeAfterAnimationType
        ) :
            Item(deeplink, id, enabled)
    }

    /**
     * The text field is a string resource id, not text, so it must be resolved through a Context.
     */
    @Parcelize
    data class Badge(@StringRes val text: Int, @ColorInt val textColor: Int, @ColorInt val textBackground: Int) : Parcelable
}
