/*
 * Fixes the base class's second type argument to DownloadFlow, passes the coroutine scope up to
 * it, and returns "[RewardedManager]" from a().
 */
package app.ads.rewarded;

import coroutines.CoroutineScope;

public abstract class RewardedAdManager<AdType> extends com.telriro.ads.fullscreen.b_2<AdType, DownloadFlow> {

    public DownloadState adHandler;

    public RewardedAdManager(final CoroutineScope scope) {
        super(scope);
    }

    public final String tag = "[RewardedManager]";

    @Override
    public final String a() {
        return this.tag;
    }
}
