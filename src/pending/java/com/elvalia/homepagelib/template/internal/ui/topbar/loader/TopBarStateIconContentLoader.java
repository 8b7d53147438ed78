package com.elvalia.homepagelib.template.internal.ui.topbar.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;

import kotlinx.coroutines.flow.SafeFlow;

public final class TopBarStateIconContentLoader {
    public final ContentDownloader downloader;

    /**
     * The downloader is kept for the flow body, which receives this loader as its second argument.
     */
    public TopBarStateIconContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; the icon is only loaded when collected, and collecting twice runs the
     * load twice.
     */
    public final SafeFlow loadIcon(
            TopBarState.TopBarStateIcon topBarStateIcon) {
        return new SafeFlow(new TopBarStateIconContentLoader$loadIcon$2(
                topBarStateIcon,
                this,
                null
        ));
    }
}
