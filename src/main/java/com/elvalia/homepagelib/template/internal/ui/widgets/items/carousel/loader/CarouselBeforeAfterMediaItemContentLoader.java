/*
 * Loads a before-and-after media carousel item as a cold Flow. loadItem wraps a block in
 * FlowKt.flow and gives it the input item and this loader with its ContentDownloader. Nothing runs
 * until a collector subscribes.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class CarouselBeforeAfterMediaItemContentLoader {

    public final ContentDownloader downloader;

    public CarouselBeforeAfterMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    public final Flow<CarouselState.CarouselItem> loadItem(
            CarouselState.CarouselItem.BeforeAfterMedia beforeAfterMedia) {
        // The flow is typed as the general CarouselItem, so collectors see the base type rather
        // than BeforeAfterMedia.
        return FlowKt.flow((Function2) new CarouselStateBeforeAfterMediaItemContentLoader$loadItem$2(
                beforeAfterMedia,
                this,
                null
        ));
    }

}
