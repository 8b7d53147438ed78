/*
 * Queries the Android MediaStore for images or videos on external storage and groups the rows into
 * one GalleryFolderItem per bucket id. Each load method builds a projection, turns the exclusion
 * list into NOT LIKE conditions with matching wildcard arguments, runs the query, and hands the
 * cursor to buildFolders, which reads, groups and closes it. Query exceptions are swallowed, so a
 * failed query reaches buildFolders as a null cursor and yields an empty list. Within a folder,
 * the newest row by DATE_ADDED supplies the preview path.
 */
package app.gallery3

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import reporting.ErrorReporter

class GalleryFolderLoader(val context: Context) {

    fun loadImageFolders(excludeFolders: List<String>): List<GalleryFolderItem> {
        // BUCKET_ID, DATA and SIZE are read with getColumnIndexOrThrow in buildFolders, so
        // dropping any of them makes the first row throw and yields an empty list.
        val mediaFolder = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.SIZE,
        )

        // Clause and arguments come from the same list, so the number of ? placeholders always
        // equals the number of arguments.
        val selection = selectionClause(excludeFolders)
        val selectionArgs = selectionArgs(excludeFolders)

        var cursor: Cursor? = null
        try {
            // On Q and later the external volume uri is requested explicitly; older releases use
            // the legacy EXTERNAL_CONTENT_URI.
            cursor = context.contentResolver.query(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaFolder, selection, selectionArgs, null
            )
        } catch (e: Throwable) {
            // do nothing
        }

        return buildFolders(cursor)
    }

    fun loadVideoFolders(excludeFolders: List<String>): List<GalleryFolderItem> {
        val mediaFolder = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.SIZE
        )

        val selection = selectionClause(excludeFolders)
        val selectionArgs = selectionArgs(excludeFolders)


        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                ) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaFolder,
                selection,
                selectionArgs, null
            )
        } catch (t: Throwable) {
            // do nothing
        }

        return buildFolders(cursor)
    }

    companion object {

        /**
         * Walks every row once, keeping one item per bucket id in a HashMap, so the returned order
         * follows the map rather than the cursor.
         */
        private fun buildFolders(cursor: Cursor?): List<GalleryFolderItem> {
            cursor ?: return listOf()

            val foldersMap = HashMap<String, GalleryFolderItem>()
            try {
                while (cursor.moveToNext()) {
                    // Missing values fall back to empty text, so rows with a null bucket id all
                    // share the "" key and merge into one folder.
                    val folderId =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                            .let { if (it != -1) cursor.getString(it) else null } ?: ""

                    val folderName =
                        cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                            .let { if (it != -1) cursor.getString(it) else null } ?: ""

                    val dataUri =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                            .let { if (it != -1) cursor.getString(it) else null } ?: ""

                    // Images DATE_ADDED names the same column as the video one, so this also works
                    // for video rows; a missing column gives 0.
                    val lastModifiedTime =
                        cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                            .let { if (it != -1) cursor.getLong(it) else null } ?: 0

                    val size =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                            .let { if (it != -1) cursor.getLong(it) else null } ?: 0

                    // Zero-size rows neither create a folder nor change its preview.
                    if (size == 0.toLong()) continue

                    if (foldersMap.containsKey(folderId)) {
                        val album = foldersMap[folderId]
                        if (album != null) {
                            // Only a strictly newer row wins: rows dated 100 then 200 make the
                            // second file the preview, while a second row also dated 100 keeps the
                            // first.
                            if (lastModifiedTime > album.lastModified) {
                                album.previewFileUri = dataUri
                                album.lastModified = lastModifiedTime
                            }
                        }
                    } else {
                        foldersMap[folderId] = GalleryFolderItem(
                            folderId = folderId,
                            folderName = folderName,
                            previewFileUri = dataUri,
                            lastModified = lastModifiedTime
                        )
                    }
                }
            } catch (e: Exception) {
                // An error stops the loop but keeps the folders built so far; finally closes the
                // cursor either way.
                ErrorReporter.report(e)
                e.printStackTrace()
            } finally {
                cursor.close()
            }

            return foldersMap.values.toList()
        }

        /**
         * Emits one DATA NOT LIKE ? per excluded folder, joined by AND; two folders give "_data
         * NOT LIKE ? AND _data NOT LIKE ?". An empty list returns early with no condition,
         * matching the empty argument array.
         */
        private fun selectionClause(excludeFolders: List<String>): String {
            if (excludeFolders.isEmpty()) {
                return ""
            }

            val exclusionClause = StringBuilder()
            exclusionClause.append(MediaStore.Images.Media.DATA)
            exclusionClause.append(" NOT LIKE ?")

            for (index in 1 until excludeFolders.size) {
                exclusionClause.append(" AND ")
                exclusionClause.append(MediaStore.Images.Media.DATA)
                exclusionClause.append(" NOT LIKE ?")
            }

            return exclusionClause.toString()
        }

        /**
         * Wraps each entry in % so it matches anywhere in the path: "Camera" becomes "%Camera%",
         * excluding every file whose path contains that text.
         */
        private fun selectionArgs(excludeFolders: List<String>): Array<String> =
            excludeFolders.map { "%$it%" }.toTypedArray()
    }
}
