/*
 * Models the state of loading one item as a closed set of results: one variant that tracks only
 * HDR processing and one that also carries a file download response. Callers can ask any result
 * whether it is still loading or has failed, and which item it belongs to, without checking which
 * variant they hold.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filebox.core.FileBoxMultiResponse

sealed class ItemLoadResult(
    private val itemDataModel: ItemDataModel,
    private val hdrResult: HdrResult
) {

    abstract fun isLoading(): Boolean

    abstract fun isError(): Boolean

    abstract fun getItemDataModel(): ItemDataModel

    class HdrLoadResult(
        private val itemDataModel: ItemDataModel,
        val hdrResult: HdrResult
    ) : ItemLoadResult(itemDataModel, hdrResult) {

        override fun isLoading(): Boolean {
            // Only Processing counts as loading, so any other HDR state, including Failure,
            // reports false.
            return hdrResult is HdrResult.Processing
        }

        /**
         * True only when the HDR result is Failure.
         */
        override fun isError(): Boolean {
            return hdrResult is HdrResult.Failure
        }

        override fun getItemDataModel(): ItemDataModel {
            return itemDataModel
        }
    }

    class FileBoxLoadResult(
        private val itemDataModel: ItemDataModel,
        val hdrResult: HdrResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : ItemLoadResult(itemDataModel, hdrResult) {

        override fun isLoading(): Boolean {
            // Loading while either source is in progress, so a finished download still waits on
            // HDR and vice versa; e.g. Processing HDR with an Error download gives isLoading true
            // and isError true.
            return hdrResult is HdrResult.Processing || fileBoxMultiResponse is FileBoxMultiResponse.Progress
        }

        /**
         * True when either the HDR result or the file download reports a failure.
         */
        override fun isError(): Boolean {
            return hdrResult is HdrResult.Failure || fileBoxMultiResponse is FileBoxMultiResponse.Error
        }

        override fun getItemDataModel(): ItemDataModel {
            return itemDataModel
        }
    }
}
