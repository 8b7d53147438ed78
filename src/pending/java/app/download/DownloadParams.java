/*
 * Holds the response source for a download; the DownloaderConfig argument is accepted but not
 * stored.
 */
package app.download;

import app.network2.ResponseHolder;

public final class DownloadParams {
    public final ResponseHolder source;

    public DownloadParams(ResponseHolder source, DownloaderConfig config) {
        this.source = source;
    }
}
