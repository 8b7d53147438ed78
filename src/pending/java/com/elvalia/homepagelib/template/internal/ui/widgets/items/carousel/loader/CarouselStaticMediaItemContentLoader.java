package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlinx.coroutines.flow.SafeFlow;

public final class CarouselStaticMediaItemContentLoader {

    public final ContentDownloader downloader;

    public CarouselStaticMediaItemContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; the load begins on collection and repeats for each separate collector.
     */
    public final SafeFlow loadItem(
            CarouselState.CarouselItem.StaticMedia staticMedia) {
        return new SafeFlow(new CarouselStateStaticMediaItemContentLoader$loadItem$2(
                staticMedia,
                this,
                null
        ));
    }
}
