/*
 * Serves Picasso loads for http and https URIs through a FileBox. load waits for a Success or
 * Error response, then decodes the stored file into a bitmap marked as loaded from disk, or
 * rethrows the error so Picasso fails the load.
 */
package com.elvalia.imageloaderlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

class PicassoFileBoxRequestHandler(val fileBox: FileBox) : RequestHandler() {

    /**
     * A request with no URI or no scheme gives a null scheme, which is not in this set, so
     * canHandleRequest returns false.
     */
    val schemes = setOf("http", "https")

    override fun canHandleRequest(request: Request?): Boolean {
        val data = request?.uri?.scheme
        return schemes.contains(data)
    }

    override fun load(request: Request?, networkPolicy: Int): Result? {
        // Blocks until the file box reports either a finished download or a failure
        val fileBoxResponse = fileBox.get(
            FileBoxRequest(
                request?.uri?.toString() ?: ""
            )
        ).filter {
            it is FileBoxResponse.Success || it is FileBoxResponse.Error
        }.blockingFirst() as FileBoxResponse

        return if (fileBoxResponse is FileBoxResponse.Success) {
            toResult(fileBoxResponse)
        } else if(fileBoxResponse is FileBoxResponse.Error){
            // Rethrowing passes the FileBox failure to Picasso as this load's error.
            throw  fileBoxResponse.throwable
        }
        else null
    }

    fun toResult(success: FileBoxResponse.Success): Result {
        // Decodes the record's local file path, not the request URL.
        val bitmap = decodeFile2(success.record.originalFilePath)
        return Result(bitmap, Picasso.LoadedFrom.DISK)
    }

    fun decodeFile2(filePath: String): Bitmap {
        return BitmapFactory.decodeFile(filePath)
    }
}
