/*
 * Fetch result that carries an image source, an optional MIME type and the data origin.
 */
package app.fetch2

import coil3.decode.DataSource
import coil3.decode.ImageSource

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult
