/*
 * Registers TestMediaStore as the media store's content provider and saves bitmaps with
 * ExternalBitmapSaver. The first test routes the first inserted row's output stream to a real file
 * and saves a JPEG. It checks the stored columns and the file, then runs MediaScanner and polls
 * until the scan reaches the provider's call method. The second test checks that a recycled bitmap
 * gives null and inserts no row.
 */
package com.elvalia.android_core.bitmapsave.external

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.elvalia.android_core.bitmapsave.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import mediascan.MediaScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Save: the edited bitmap goes into the pictures collection and the media scanner is told of it. */
@RunWith(RobolectricTestRunner::class)
class ExternalBitmapSaverTest {

    /** The device's media store, as far as the save and the scan reach it. */
    class TestMediaStore : ContentProvider() {
        /**
         * Inserted rows in insertion order; a row's id is its index plus one, the form that insert
         * returns and row reads back.
         */
        val rows = ArrayList<ContentValues>()
        /**
         * Arguments of every call made to the provider. It is guarded by its own lock because the
         * test polls it while the scan may add to it.
         */
        val scanned = ArrayList<String>()

        override fun onCreate() = true

        /**
         * Copies the values and adds a DATA column naming a file under filesDir/storage, built
         * from the relative path and the display name, so query can report where the bytes go. A
         * second insert would return a uri ending in id 2.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            val root = File(context!!.filesDir, "storage")
            val file = File(root, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" +
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            row.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            rows.add(row)
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        /**
         * Maps a uri's id back to its row: id 1 is index 0, and an id with no row throws.
         */
        private fun row(uri: Uri) = rows[ContentUris.parseId(uri).toInt() - 1]

        /**
         * Every query, whatever its projection or selection, yields one row holding only the DATA
         * path of the row the uri names.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply {
                addRow(arrayOf(row(uri).getAsString(MediaStore.MediaColumns.DATA)))
            }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            // A null argument is stored as an empty string; returning null gives the caller no
            // result bundle.
            synchronized(scanned) { scanned.add(arg.orEmpty()) }
            return null
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?,
                            selectionArgs: Array<out String>?) = 0
    }

    @Test
    fun savesIntoPicturesAndScansTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val mediaStore = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)

        // The stored bytes go to the file the media store names for the first row.
        val firstRow = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        // The supplier answers the resolver's output stream request for row 1 by opening the DATA
        // path that insert recorded, creating its folders first.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(firstRow) {
            val path = File(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA))
            path.parentFile!!.mkdirs()
            FileOutputStream(path)
        }
        // saveBitmap suspends, so runBlocking waits for it; the non-null assertion fails the test
        // if no file comes back.
        val file = runBlocking { ExternalBitmapSaver(app).saveBitmap(bitmap, FileExtension.JPEG) }!!

        val row = mediaStore.rows.single()
        // The gallery folder that the tools name R.string.directory ("/Pictures/CollageFrame/").
        assertEquals(app.getString(resources.R.string.directory), "/" + row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/")
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        // The returned file must be the one the row names, and a non-zero length shows that the
        // JPEG bytes reached it.
        assertEquals(row.getAsString(MediaStore.MediaColumns.DATA), file.absolutePath)
        assertTrue(file.length() > 0)

        // Constructing the scanner starts the scan; the loop below polls every 20 ms, for up to
        // five seconds, for its call to reach the provider.
        MediaScanner(app, file)
        val deadline = System.currentTimeMillis() + 5000
        while (synchronized(mediaStore.scanned) { mediaStore.scanned.isEmpty() } &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        // Exactly one scan must have happened, and its argument must be the file's canonical path.
        assertEquals(file.canonicalPath, synchronized(mediaStore.scanned) { mediaStore.scanned.single() })
    }

    @Test
    fun aRecycledBitmapIsNotSaved() {
        val app = RuntimeEnvironment.getApplication()
        val mediaStore = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { recycle() }

        // A recycled bitmap yields null and the media store is never touched, so no row is left
        // behind.
        assertNull(runBlocking { ExternalBitmapSaver(app).saveBitmap(bitmap, FileExtension.PNG) })
        assertTrue(mediaStore.rows.isEmpty())
    }
}
