package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlinx.coroutines.flow.SafeFlow;

public final class CarouselAnimatedMediaItemContentLoader {

    public final ContentDownloader downloader;

    public CarouselAnimatedMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Returns a cold flow; the download starts only when collected and repeats on each new
     * collection.
     */
    public final SafeFlow loadItem(
            CarouselState.CarouselItem.AnimatedMedia animatedMedia) {
        return new SafeFlow(new CarouselStateAnimatedMediaItemContentLoader$loadItem$2(
                animatedMedia,
                this,
                null
        ));
    }
}
