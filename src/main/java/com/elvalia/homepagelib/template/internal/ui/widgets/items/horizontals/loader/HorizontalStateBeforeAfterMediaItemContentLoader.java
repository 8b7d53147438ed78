/*
 * Produces a cold Flow of HorizontalState.Item for one before/after item. loadItem hands the item
 * and this loader to a generated suspend block and wraps it with FlowKt.flow. The block runs only
 * when collected, and runs afresh for every collector.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class HorizontalStateBeforeAfterMediaItemContentLoader {

    /**
     * Reached by the flow block through the loader instance passed into it.
     */
    public final ContentDownloader downloader;

    public HorizontalStateBeforeAfterMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    public final Flow<HorizontalState.Item> loadItem(HorizontalState.Item.BeforeAfterImage item) {
        HorizontalStateBeforeAfterMediaItemContentLoader$loadItem$2 flowBlock = new HorizontalStateBeforeAfterMediaItemContentLoader$loadItem$2(item, this, null);
        return FlowKt.flow((Function2) flowBlock);
    }
}
