/*
 * A lazily made, process-wide holder. getInstance builds the provider on the first call and
 * returns the same one afterwards, so its list loader and data source are made once.
 */
package magicdata

import android.app.Application
import datasource.MagicDataSource

/**
 * The magic screen's data (in no file, written from MagicImageViewModel's calls): one instance per
 * process, whose list loader holds the effect catalogue's data source.
 */
class MagicDataProvider private constructor(application: Application) {

    val magicListLoader = MagicListLoader(MagicDataSource(application))

    /**
     * Holds the list's data source in `dataSource`, which the view model reads as a [MagicDataSource].
     */
    class MagicListLoader(@JvmField val dataSource: Any)

    companion object {
        @Volatile
        private var instance: MagicDataProvider? = null

        fun getInstance(application: Application): MagicDataProvider {
            // Double-checked locking: the volatile field skips the lock once it is set, and the
            // second check stops two threads from each making a provider. Later calls ignore their
            // application.
            return instance ?: synchronized(this) {
                instance ?: MagicDataProvider(application).also { instance = it }
            }
        }
    }
}
