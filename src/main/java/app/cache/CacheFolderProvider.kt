/*
 * Supplies named subfolders of the app's cache directory, creating them on demand, and holds a
 * late-set resolver that consumers are passed to.
 */
package app.cache

import android.content.Context
import androidx.viewpager2.widget.d_2
import consumer.ResultConsumer
import java.io.File

class CacheFolderProvider(private val appContext: Context) : FileStorage {

    override fun getFolder(folderName: String): File {
        val cacheFolderName = File(appContext.cacheDir, folderName)
        if (cacheFolderName.exists().not()) {
            cacheFolderName.mkdirs()
        }
        return cacheFolderName
    }
}

class ConsumerResolver {

    /**
     * This must be assigned before resolve is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: d_2

    fun resolve(consumer: ResultConsumer) = resolver.a(consumer)
}
