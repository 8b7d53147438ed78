/*
 * Separates download outcomes: started, completed with a saved path, or failed with an error.
 */
package app.download2

internal sealed class DownloadResponse {
    class Started(url: String) : DownloadResponse()
    class Completed(url: String, val downloadedPath: String) : DownloadResponse()
    class Failed(url: String, val error: Throwable) : DownloadResponse()
}
