/*
 * Closed set of dialog states: in progress with a percent, failed with an error, or completed.
 */
package com.elvalia.fentenix.ui.download

internal sealed class ImageDownloadProgressState {

    object Completed : ImageDownloadProgressState()

    class Failed(val error: Throwable) : ImageDownloadProgressState()

    class Progress(val percent: Int) : ImageDownloadProgressState()
}
