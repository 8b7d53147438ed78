package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlinx.coroutines.flow.SafeFlow;

public final class CarouselBeforeAfterMediaItemContentLoader {

    public final ContentDownloader downloader;

    public CarouselBeforeAfterMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Returns a cold flow; loading runs only when collected and runs again for every collector.
     */
    public final SafeFlow loadItem(
            CarouselState.CarouselItem.BeforeAfterMedia beforeAfterMedia) {
        return new SafeFlow(new CarouselStateBeforeAfterMediaItemContentLoader$loadItem$2(
                beforeAfterMedia,
                this,
                null
        ));
    }

}
