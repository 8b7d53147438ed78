/*
 * Hands out one lazily created FileBoxManager per DirectoryType and keeps it in this object's
 * fields, so later calls for the same type return the same manager. Both managers share one
 * RoomRecorder, which is also created on first use, so EXTERNAL and CACHE records go into the same
 * Room database. Storage comes from AppFolderProvider for EXTERNAL and from CacheFolderProvider
 * for CACHE, each built from the context passed on that first call.
 */
package filebox.provider

import android.content.Context
import androidx.room.Room
import app.cache.CacheFolderProvider
import app.homepage.AppFolderProvider
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.filebox.recorder.client.RecordMapper
import com.elvalia.filebox.recorder.client.RoomRecorder

object FileBoxProvider {

    private var cacheInstance: FileBoxManager? = null
    private var externalInstance: FileBoxManager? = null
    /**
     * Shared by both managers; getRecorder sets it once and nothing here clears it.
     */
    private var recorder: RoomRecorder? = null

    /**
     * The download records of both managers, kept in one database (one record per url).
     */
    private fun getRecorder(context: Context): RoomRecorder {
        return recorder ?: RoomRecorder(
            RecordMapper(),
            Room.databaseBuilder(context.applicationContext, RecordDatabase::class.java, context.packageName + "_box_db_v2")
                .fallbackToDestructiveMigration(true)
                .build()
        ).also { recorder = it }
    }

    fun getInstance(context: Context, directoryType: DirectoryType): FileBoxManager {
        return when (directoryType) {
            DirectoryType.EXTERNAL -> {
                val internalInstance = externalInstance
                if (internalInstance == null) {
                    // This inner when re-tests directoryType, which has already matched EXTERNAL,
                    // so this branch always builds an AppFolderProvider.
                    val fileStorage = when (directoryType) {
                        DirectoryType.EXTERNAL -> {
                            AppFolderProvider(appContext = context)
                        }
                        DirectoryType.CACHE -> {
                            CacheFolderProvider(appContext = context)
                        }
                    }
                    val newInstance = FileBoxManager(fileStorage = fileStorage, recorder = getRecorder(context))
                    externalInstance = newInstance
                    newInstance
                } else {
                    internalInstance
                }
            }
            DirectoryType.CACHE -> {
                val internalInstance = cacheInstance
                if (internalInstance == null) {
                    // Same re-test as above; here it always yields a CacheFolderProvider.
                    val fileStorage = when (directoryType) {
                        DirectoryType.EXTERNAL -> {
                            AppFolderProvider(appContext = context)
                        }
                        DirectoryType.CACHE -> {
                            CacheFolderProvider(appContext = context)
                        }
                    }
                    val newInstance = FileBoxManager(fileStorage = fileStorage, recorder = getRecorder(context))
                    cacheInstance = newInstance
                    newInstance
                } else {
                    internalInstance
                }
            }
        }
    }
}
