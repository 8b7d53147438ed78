/*
 * Describes each widget the home page template list can show. Every variant pairs a widget id and
 * an enabled flag with the state object of one widget kind. WidgetsView.setItems takes a list of
 * these and diffs it against the list already shown. Because the base is sealed, a `when` over
 * WidgetState can cover all nine variants without an `else` branch.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import app.stories.StoriesState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

/**
 * widgetId and enabled are `open`, so each data class overrides them in its own constructor.
 * Reading them through a WidgetState reference returns the subclass's value.
 */
sealed class WidgetState(
    open val widgetId: Int,
    open val enabled: Boolean
) {

    /**
     * As a data class, each variant's equals, hashCode and copy use all three properties. Two
     * instances with the same id but different state are therefore unequal.
     */
    data class ToolsWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: ToolsState
    ) : WidgetState(widgetId, enabled)

    data class CarouselWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: CarouselState
    ) : WidgetState(widgetId, enabled)

    /**
     * This is the only variant with a default: enabled is true when the caller omits it.
     */
    data class GalleryWidget(
        override val widgetId: Int,
        override val enabled: Boolean = true,
        val state: GalleryState
    ) : WidgetState(widgetId, enabled)

    data class HorizontalWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalState
    ) : WidgetState(widgetId, enabled)

    data class SingleCardWithTransitiveImagesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleCardWithTransitiveImagesState
    ) : WidgetState(widgetId, enabled)


    data class HorizontalSquareWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalSquareState
    ) : WidgetState(widgetId, enabled)

    /**
     * The state type comes from the app.stories package, not from the widgets' items packages like
     * the other variants.
     */
    data class StoriesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: StoriesState
    ) : WidgetState(widgetId, enabled)

    data class TitleWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: TitleState
    ) : WidgetState(widgetId, enabled)

    data class FeatureWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: FeatureState
    ) : WidgetState(widgetId, enabled)
}
