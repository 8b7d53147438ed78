/*
 * Loads a top bar icon as a cold Flow of icon states. loadIcon wraps an IconLoadFlow block in
 * FlowKt.flow and gives it the input icon and this loader, which carries the ContentDownloader.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar.loader;

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class TopBarStateIconContentLoader {
    public final ContentDownloader downloader;

    public TopBarStateIconContentLoader(ContentDownloader contentDownloader) {
        this.downloader = contentDownloader;
    }

    public final Flow<TopBarState.Icon> loadIcon(
            TopBarState.Icon topBarStateIcon) {
        // The block runs only when the flow is collected, and it runs once per collector.
        return FlowKt.flow((Function2) new IconLoadFlow(
                topBarStateIcon,
                this
        ));
    }
}
