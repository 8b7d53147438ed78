package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlinx.coroutines.flow.SafeFlow;

public final class FeatureBeforeAfterImageContentLoader {

    public final ContentDownloader downloader;

    public FeatureBeforeAfterImageContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    /**
     * Returns a cold flow; loading runs on collection and is repeated for each new collector.
     */
    public final SafeFlow loadItem(
            FeatureState.BeforeAfterImageState beforeAfterImageState) {
        return new SafeFlow(new FeatureStateBeforeAfterImageContentLoader$loadItem$2(
                beforeAfterImageState,
                this,
                null
        ));
    }
}
