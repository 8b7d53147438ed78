/*
 * Loads an animated image feature as a cold Flow. loadItem wraps a block in FlowKt.flow and gives
 * it the input state and this loader with its ContentDownloader. Nothing runs until a collector
 * subscribes.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FeatureAnimatedImageContentLoader {

    public final ContentDownloader downloader;

    public FeatureAnimatedImageContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    public final Flow<FeatureState> loadItem(
            FeatureState.AnimatedImage animatedImageState) {
        // The flow is typed as the general FeatureState, so collectors see the base type rather
        // than AnimatedImage.
        return FlowKt.flow((Function2) new FeatureStateAnimatedImageContentLoader$loadItem$2(
                animatedImageState,
                this,
                null
        ));
    }
}
