package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlinx.coroutines.flow.SafeFlow;

public final class FeatureStaticImageContentLoader {

    public final ContentDownloader downloader;

    public FeatureStaticImageContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; the image loads only on collection, once per collector.
     */
    public final SafeFlow loadItem(
            FeatureState.StaticImageState staticImageState) {
        return new SafeFlow(new FeatureStateStaticImageContentLoader$loadItem$2(
                staticImageState,
                this,
                null
        ));
    }
}
