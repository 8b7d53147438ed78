/*
 * Implementations resolve a folder name to a File beneath their own root.
 */
package app.cache

import java.io.File

/**
 * A storage root of the file box: hands out the named folder under it, created on demand.
 */
interface FileStorage {

    fun getFolder(folderName: String): File
}
