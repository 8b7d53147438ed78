// The rest of WidgetsView.setListeners (see WidgetsView.kt): the listeners of the widgets whose
// views wait (carousel, feature, horizontal, horizontal square, single card). Each goes back into
// setListeners as its widget comes in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState

internal class WidgetsView {

    fun setListeners(
        carouselClickListener: (CarouselState.CarouselItem, String) -> Unit,
        featureClickListener: (FeatureState) -> Unit,
        horizontalClickListener: (HorizontalState.Item) -> Unit,
        horizontalSquareClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit,
        singleCardClickListener : (SingleCardWithTransitiveImagesState) -> Unit,
    ) {
        adapter.carouselClickListener = carouselClickListener
        adapter.featureClickListener = featureClickListener
        adapter.horizontalClickListener = horizontalClickListener
        adapter.horizontalSquareClickListener = horizontalSquareClickListener
        adapter.singleCardClickListener=singleCardClickListener
    }
}
