package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlinx.coroutines.flow.SafeFlow;

public final class CarouselCrossPromoItemContentLoader {
    public final ContentDownloader downloader;

    public CarouselCrossPromoItemContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; the item loads only on collection, once per collector.
     */
    public final SafeFlow loadItem(
            CarouselState.CarouselItem.CrossPromo crossPromo) {
        return new SafeFlow(new CarouselStateCrossPromoItemContentLoader$loadItem$2(
                crossPromo,
                this,
                null
        ));
    }
}
