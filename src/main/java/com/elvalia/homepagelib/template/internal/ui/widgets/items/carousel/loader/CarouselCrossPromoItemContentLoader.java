/*
 * Loads a cross-promo carousel item as a cold Flow. loadItem wraps a block in FlowKt.flow and
 * gives it the input item and this loader with its ContentDownloader. Nothing runs until a
 * collector subscribes.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class CarouselCrossPromoItemContentLoader {
    public final ContentDownloader downloader;

    public CarouselCrossPromoItemContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    public final Flow<CarouselState.CarouselItem> loadItem(
            CarouselState.CarouselItem.CrossPromo crossPromo) {
        // The flow is typed as the general CarouselItem, so collectors see the base type rather
        // than CrossPromo.
        return FlowKt.flow((Function2) new CarouselStateCrossPromoItemContentLoader$loadItem$2(
                crossPromo,
                this,
                null
        ));
    }
}
