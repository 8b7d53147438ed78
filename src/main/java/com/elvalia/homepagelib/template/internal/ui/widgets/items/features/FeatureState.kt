/*
 * Models the states of a feature item as a closed set of variants. Each variant carries a deeplink
 * and an enabled flag, which it overrides from the base constructor, plus a placeholder source,
 * text and an optional badge.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import android.os.Parcelable
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import kotlinx.parcelize.Parcelize
import media.model.MediaSource
import media.model.UiText

/**
 * Being sealed, a `when` over these variants can be exhaustive without an else branch.
 */
sealed class FeatureState(
    open val deeplink: String,
    open val enabled: Boolean
) {

    data class StaticImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val mediaState: MediaSource,
        val placeholderMediaState: MediaSource,
        val textState: UiText
    ) : FeatureState(deeplink, enabled)

    /**
     * Has exactly the same fields as StaticImage, so only the type tells the two apart.
     */
    data class AnimatedImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val mediaState: MediaSource,
        val placeholderMediaState: MediaSource,
        val textState: UiText
    ) : FeatureState(deeplink, enabled)

    /**
     * Holds a before and an after media source, with an animation type to move between them.
     */
    data class BeforeAfterImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val placeholderMediaState: MediaSource,
        val mediaStateBefore: MediaSource,
        val mediaStateAfter: MediaSource,
        val textState: UiText,
        val animationType: BeforeAfterAnimationType
    ) : FeatureState(deeplink, enabled)

    @Parcelize
    data class Badge(
        val text: Int,
        val textColor: Int,
        val textBackground: Int
    ) : Parcelable
}
