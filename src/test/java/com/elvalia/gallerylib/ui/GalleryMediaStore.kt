/*
 * Answers every query with a MatrixCursor built over the caller's projection, one row per path in
 * photos; writes and type lookups do nothing. The companion holds the shared state and helpers the
 * gallery tests rely on: the photo list, the content URI for an id, a looper pump and a fixed-size
 * layout pass.
 */
package com.elvalia.gallerylib.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import org.robolectric.Shadows.shadowOf

/**
 * The device's media store for the gallery's tests: the photo paths of [photos] (id = place + 1,
 * added in that order, folder = the path's parent), filtered by the gallery's `_data like ?`.
 */
class GalleryMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection!!)
        photos.forEachIndexed { index, path ->
            if (selection?.startsWith("_data like") == true && !path.contains(args!![0].trim('%'))) return@forEachIndexed
            val folder = path.substringBeforeLast('/')
            cursor.addRow(projection.map {
                when (it) {
                    MediaStore.MediaColumns.DATA -> path
                    MediaStore.MediaColumns.BUCKET_ID -> folder
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> folder.substringAfterLast('/')
                    MediaStore.MediaColumns.ORIENTATION -> 0
                    else -> index + 1L // _ID, DATE_ADDED (seconds), SIZE
                }
            })
        }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val photos = ArrayList<String>()

        fun imageUri(id: Int): Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")

        /** Runs the main looper until [condition] holds (the gallery loads its pages off it). */
        fun waitUntil(condition: () -> Boolean) {
            var tries = 0
            // Runs at most 500 rounds of a 10 ms sleep plus a looper idle. If the condition still
            // fails, it returns without error, and the caller's next assertion reports the
            // failure.
            while (!condition() && tries++ < 500) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Lays a list out on a tall screen, so every row has its view. */
        fun layOut(view: View) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
        }
    }
}
