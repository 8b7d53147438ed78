/*
 * Caches how many MediaStore images sit in given bucket display names. updateFileCount counts them
 * on the IO dispatcher and stores the result, and getFileCount reads that stored value without
 * querying.
 */
package com.elvalia.android_core.content

import android.content.Context
import android.provider.MediaStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileCountHelper {

    /**
     * Keyed by the names in the order passed, so ("a", "b") and ("b", "a") are separate entries.
     */
    private val counts = ConcurrentHashMap<List<String>, Int>()

    /**
     * Returns -1 when no names are given or no update for this exact list has succeeded yet.
     */
    fun getFileCount(vararg directories: String) = if (directories.isEmpty()) -1 else counts[directories.toList()] ?: -1

    suspend fun updateFileCount(appContext: Context, vararg directories: String) {
        if (directories.isEmpty()) return
        withContext(Dispatchers.IO) {
            try {
                // One placeholder per name, joined with "or": two names give "bucket_display_name
                // = ? or bucket_display_name = ?", bound to the directories in order.
                val selection = directories.map { "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?" }
                    .joinToString(" or ")
                appContext.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("COUNT(${MediaStore.Images.Media._ID})"),
                    selection,
                    directories,
                    null
                )?.use {
                    // An empty cursor leaves the stored count unchanged.
                    if (it.moveToFirst()) {
                        counts[directories.toList()] = it.getInt(0)
                    }
                }
            } catch (e: Exception) { // the stored count stays as it was
            }
        }
    }

    suspend fun updateFileCountsForMediaFolders(context: Context) {
        updateFileCount(context, BucketNameProvider.pictures)
        // All camera folders share one entry, keyed by the whole array.
        updateFileCount(context, *BucketNameProvider.cameraFolders)
        updateFileCount(context, BucketNameProvider.downloads)
        updateFileCount(context, BucketNameProvider.screenshots)
    }
}
