/*
 * Produces a cold Flow of HorizontalState.Item for one animated item. loadItem wraps a generated
 * suspend block, given the item and this loader, in FlowKt.flow. Nothing runs until the flow is
 * collected, and each collection runs the block again.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class HorizontalStateAnimatedMediaItemContentLoader {

    /**
     * Kept here so the flow block, which receives this loader, can reach it while loading.
     */
    public final ContentDownloader downloader;

    public HorizontalStateAnimatedMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    public final Flow<HorizontalState.Item> loadItem(HorizontalState.Item.AnimatedImage item) {
        HorizontalStateAnimatedMediaItemContentLoader$loadItem$2 flowBlock = new HorizontalStateAnimatedMediaItemContentLoader$loadItem$2(item, this, null);
        return FlowKt.flow((Function2) flowBlock);
    }


}
