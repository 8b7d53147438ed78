/*
 * Resolves a named folder under the app's storage and creates it when absent. It prefers the
 * external files directory, then internal files, then cache.
 */
package app.homepage

import android.content.Context
import app.cache.FileStorage
import java.io.File
import java.io.FileNotFoundException

class AppFolderProvider : FileStorage {
    private val appContext: Any?

    constructor(appContext: Any?) {
        this.appContext = appContext
    }

    constructor(appContext: Context) {
        this.appContext = appContext
    }

    override fun getFolder(folderName: String): File {
        // The cast throws ClassCastException when the object given to the Any? constructor is not
        // a Context.
        val context = appContext as Context
        val appStorage = context.getExternalFilesDir(null)
            ?: context.filesDir ?: context.cacheDir ?: throw FileNotFoundException(
                "Can not access external files."
            )
        val folder = File(appStorage, folderName)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
}
