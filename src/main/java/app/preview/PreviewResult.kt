package app.preview

import android.net.Uri

/**
 * A filter's preview picture (written from its makers, the preview loaders): the filter's id and
 * the picture's uri (empty when there is none).
 */
data class PreviewResult(val filterId: String, val uri: Uri)
