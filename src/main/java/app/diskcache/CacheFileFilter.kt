/*
 * Lets directory listings pick out only files carrying the disk cache prefix.
 */
package app.diskcache

import java.io.File
import java.io.FilenameFilter

class CacheFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.startsWith(DiskCache.FILE_NAME_PREFIX)
    }
}
