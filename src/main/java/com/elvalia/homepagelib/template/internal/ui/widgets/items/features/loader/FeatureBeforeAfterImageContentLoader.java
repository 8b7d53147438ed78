/*
 * Loads a before-and-after image feature as a cold Flow. loadItem wraps a block in FlowKt.flow and
 * gives it the input state and this loader with its ContentDownloader. Nothing runs until a
 * collector subscribes.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FeatureBeforeAfterImageContentLoader {

    public final ContentDownloader downloader;

    public FeatureBeforeAfterImageContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    public final Flow<FeatureState> loadItem(
            FeatureState.BeforeAfterImage beforeAfterImageState) {
        // The flow is typed as the general FeatureState, so collectors see the base type rather
        // than BeforeAfterImage.
        return FlowKt.flow((Function2) new FeatureStateBeforeAfterImageContentLoader$loadItem$2(
                beforeAfterImageState,
                this,
                null
        ));
    }
}
