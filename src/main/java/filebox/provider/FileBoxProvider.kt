package filebox.provider

import android.content.Context
import app.cache.CacheFolderProvider
import app.homepage.AppFolderProvider
import com.elvalia.filebox.core.DirectoryType

/**
 * Keeps one lazily created manager per directory type, shared across callers.
 */
object FileBoxProvider {

    private var cacheInstance: FileBoxManager? = null
    private var externalInstance: FileBoxManager? = null

    /**
     * Instances are created without locking, so two threads racing on first use may each build
     * one.
     */
    fun getInstance(context: Context, directoryType: DirectoryType): FileBoxManager {
        return when (directoryType) {
            DirectoryType.EXTERNAL -> {
                val internalInstance = externalInstance
                if (internalInstance == null) {
                    // Inside this branch the type is always EXTERNAL, so only the app folder
                    // provider is ever picked here.
                    val fileStorage = when (directoryType) {
                        DirectoryType.EXTERNAL -> {
                            AppFolderProvider(appContext = context)
                        }
                        DirectoryType.CACHE -> {
                            CacheFolderProvider(appContext = context)
                        }
                    }
                    val newInstance = FileBoxManager(fileStorage = fileStorage)
                    externalInstance = newInstance
                    newInstance
                } else {
                    internalInstance
                }
            }
            DirectoryType.CACHE -> {
                val internalInstance = cacheInstance
                if (internalInstance == null) {
                    // Inside this branch the type is always CACHE, so only the cache folder
                    // provider is ever picked here.
                    val fileStorage = when (directoryType) {
                        DirectoryType.EXTERNAL -> {
                            AppFolderProvider(appContext = context)
                        }
                        DirectoryType.CACHE -> {
                            CacheFolderProvider(appContext = context)
                        }
                    }
                    val newInstance = FileBoxManager(fileStorage = fileStorage)
                    cacheInstance = newInstance
                    newInstance
                } else {
                    internalInstance
                }
            }
        }
    }
}
