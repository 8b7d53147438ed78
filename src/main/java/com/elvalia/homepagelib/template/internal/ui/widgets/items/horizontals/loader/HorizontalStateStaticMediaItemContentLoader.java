/*
 * Produces a cold Flow of HorizontalState.Item for one static image item. loadItem wraps a
 * generated suspend block, given the item and this loader, in FlowKt.flow. The block runs on each
 * collection and never on the call itself.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class HorizontalStateStaticMediaItemContentLoader {

    /**
     * Available to the flow block through the loader reference it is given.
     */
    public final ContentDownloader downloader;

    public HorizontalStateStaticMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    public final Flow<HorizontalState.Item> loadItem(HorizontalState.Item.StaticImage item) {
        HorizontalStateStaticMediaItemContentLoader$loadItem$2 flowBlock = new HorizontalStateStaticMediaItemContentLoader$loadItem$2(item, this, null);
        return FlowKt.flow((Function2) flowBlock);
    }


}
