package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlinx.coroutines.flow.SafeFlow;

public final class FeatureAnimatedImageContentLoader {

    public final ContentDownloader downloader;

    public FeatureAnimatedImageContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; the image loads only when collected and again for every collector.
     */
    public final SafeFlow loadItem(
            FeatureState.AnimatedImageState animatedImageState) {
        return new SafeFlow(new FeatureStateAnimatedImageContentLoader$loadItem$2(
                animatedImageState,
                this,
                null
        ));
    }
}
