package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlinx.coroutines.flow.u_2;

/**
 * Builds a flow that loads the content of one static horizontal item through the downloader.
 */
public final class HorizontalStateStaticMediaItemContentLoader {

    public final ContentDownloader downloader;

    public HorizontalStateStaticMediaItemContentLoader(ContentDownloader downloader) {
        this.downloader = downloader;
    }

    public final u_2 loadItem(HorizontalState.Item.StaticImage item) {
        // The block holds the item and this loader; nothing is fetched until the flow is
        // collected.
        HorizontalStateStaticMediaItemContentLoader$loadItem$2 flowBlock = new HorizontalStateStaticMediaItemContentLoader$loadItem$2(item, this, null);
        return new u_2 (flowBlock);
    }


}
