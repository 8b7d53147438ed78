/*
 * Sealed states for a filter item. Each state holds the item data, its mask result and, for Full,
 * a download response. Each subtype answers isSuccess and isError from the results it holds. Empty
 * has no item data.
 */
package hdr.filter

import app.hdr2.MaskResult
import com.elvalia.duotonelib.model.ItemDataModel
import download.cache.FileBoxResponse

sealed class HdrFilterItem(open val itemDataModel: ItemDataModel?) {

    abstract fun isSuccess(): Boolean

    abstract fun isError(): Boolean

    class Empty protected constructor() : HdrFilterItem(null) {
        override fun isSuccess() = true

        override fun isError(): Boolean = false
    }

    class Ready(
        override val itemDataModel: ItemDataModel,
        private val hdrResult: MaskResult
    ) : HdrFilterItem(itemDataModel) {

        /**
         * Succeeds as soon as the mask result is Success, with no download involved.
         */
        override fun isSuccess() = hdrResult is MaskResult.Success

        override fun isError(): Boolean {
            return hdrResult is MaskResult.Loading
        }
    }

    class Full(
        override val itemDataModel: ItemDataModel,
        private val hdrResult: MaskResult,
        private val fileBoxMultiResponse: FileBoxResponse
    ) : HdrFilterItem(itemDataModel) {

        /**
         * Both parts must be finished: the mask must be Success, and the download must have
         * reached DoneResponse.
         */
        override fun isSuccess(): Boolean {
            return hdrResult is MaskResult.Success &&
                    fileBoxMultiResponse is FileBoxResponse.DoneResponse
        }

        override fun isError(): Boolean {
            return hdrResult is MaskResult.Loading ||
                    fileBoxMultiResponse is FileBoxResponse.ProgressResponse
        }
    }
}
