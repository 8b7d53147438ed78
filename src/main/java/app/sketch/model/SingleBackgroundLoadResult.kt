/*
 * Wraps the file-box response from loading one background in a value type.
 */
package app.sketch.model

import download.cache.FileBoxResponse

data class SingleBackgroundLoadResult(

   val fileBoxResponse: FileBoxResponse,
)
