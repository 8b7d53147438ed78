/*
 * Builds the local and remote font sources once per process and holds them in a singleton. They
 * are wired to shared font managers, one downloader and a saved-font database. downloadFonts zips
 * one download Observable per item, and FontResultCombiner turns each set of nth results into one
 * ItemsState.
 */
package app.font2

import android.app.Application
import android.content.Context
import androidx.compose.ui.graphics.p1_2
import androidx.room.Room
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.model.FontItem
import app.fonts.FontDatabaseHolder
import fontdownloader.FontDownloader
import app.font.ModelCallbackPair
import fonts.FontsManager
import fontsource.LocalFontsSource
import fontsource.RemoteFontsSource
import app.font3.ItemsState
import io.reactivex.Observable

internal class FontRepository(context: Context) {

    val localFonts: LocalFontsSource
    val remoteFonts: RemoteFontsSource

    init {
        val appContext = context.applicationContext
        val localFontsManager = FontsManager(context, 0)
        val fontDownloader = FontDownloader()
        val onlineFontsManager = FontsManager(context, 6)
        val onlineFontMetaDataModelCallback =
            ModelCallbackPair(fontDownloader, onlineFontsManager)
        // The saved font database is created once and shared
        if (FontDatabaseHolder.database == null) {
            // Built only when the holder is empty, then stored there.
            // fallbackToDestructiveMigration drops stored data when the schema version changes and
            // no migration is given.
            FontDatabaseHolder.database = Room.databaseBuilder(
                appContext,
                SavedFontDatabase::class.java,
                appContext.packageName + "_saved_font_db"
            ).fallbackToDestructiveMigration().build()
        }
        // This is non-null because the check above fills the holder when it is empty.
        val savedFontDatabase = FontDatabaseHolder.database!!
        val savedFontSource = p1_2()
        savedFontSource.b = savedFontDatabase
        // Both sources get the same savedFontSource. The local manager and the online manager are
        // also each passed to both sources.
        localFonts = LocalFontsSource(
            localFontsManager,
            onlineFontMetaDataModelCallback,
            savedFontSource
        )
        remoteFonts = RemoteFontsSource(
            fontDownloader,
            onlineFontsManager,
            savedFontSource,
            localFontsManager
        )
    }

    fun downloadFonts(itemList: List<FontItem>): Observable<ItemsState> {
        val fontDownloadRequests = ArrayList<Observable<*>>()
        for (fontItem in itemList) {
            val fontDownloadRequest = remoteFonts.downloadTypefaceAndReturnResult(fontItem)
            fontDownloadRequests.add(fontDownloadRequest)
        }

        // With an empty itemList, zip over no sources completes without emitting any ItemsState.
        return Observable.zip(fontDownloadRequests, FontResultCombiner())
    }

    companion object {
        @Volatile
        private var instance: FontRepository? = null

        fun getInstance(context: Application): FontRepository {
            // The volatile read skips the lock once the instance is set. The second check inside
            // the lock stops two threads from both constructing it.
            return instance ?: synchronized(this) {
                instance ?: FontRepository(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
