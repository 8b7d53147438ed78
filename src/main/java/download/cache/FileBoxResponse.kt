/*
 * Sealed, so a when over it must cover all three cases; DoneResponse is one shared object with no
 * data.
 */
package download.cache

/**
 * The combined state of the downloads behind one item: in progress (progress 0..1), done, or
 * failed.
 */
sealed class FileBoxResponse {

    class ProgressResponse(val progress: Float) : FileBoxResponse()

    object DoneResponse : FileBoxResponse()

    class ErrorResponse(val throwable: Throwable) : FileBoxResponse()
}
