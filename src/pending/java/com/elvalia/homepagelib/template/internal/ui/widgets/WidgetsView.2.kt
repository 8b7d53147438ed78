// The rest of WidgetsView.setListeners (see WidgetsView.kt): the listeners of the widgets whose
// views wait (carousel). Each goes back into
// setListeners as its widget comes in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState

internal class WidgetsView {

    fun setListeners(
        carouselClickListener: (CarouselState.CarouselItem, String) -> Unit,
    ) {
        adapter.carouselClickListener = carouselClickListener
    }
}
