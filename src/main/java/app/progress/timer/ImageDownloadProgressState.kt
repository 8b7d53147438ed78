/*
 * Download progress states: idle, an integer progress value, or a failure carrying its throwable.
 */
package app.progress.timer

sealed class ImageDownloadProgressState {

    object Idle : ImageDownloadProgressState()

    class Progress(val progress: Int) : ImageDownloadProgressState()

    class Error(val error: Throwable) : ImageDownloadProgressState()

}
