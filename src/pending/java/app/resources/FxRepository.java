/*
 * Groups an asset file source, a tick mapper and a download flow, creating all three itself. Only
 * the file source uses the context.
 */
package app.resources;

import android.content.Context;

public final class FxRepository {
    public final FxFileSource assetProvider;
    public final TickMapper tickMapper;
    public final DownloadFlow downloadFlow;

    public FxRepository(Context context) {
        this.assetProvider = new FxFileSource(context);
        this.tickMapper = new TickMapper();
        this.downloadFlow = new DownloadFlow();
    }
}
