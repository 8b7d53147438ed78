/*
 * Builds the font library's object graph once per process and hands out its reads. The init block
 * wires the saved font database, a typeface cache, a catalogue loader and a font source resolver
 * into the market repository and the list repository. Every public method then delegates to one of
 * them or combines their streams. downloadFonts folds several font downloads into one state, and
 * ensureFontDownloaded turns a font detail fetch into one filled-in text style. Instances come
 * only from getInstance, which builds at most one.
 */
package fontsloader

import android.content.Context
import androidx.compose.ui.node.z_2
import androidx.room.Room
import app.fonts.FontDatabaseHolder
import app.fonts.download.FontDownloadResult
import app.fonts.download.FontSourceResolver
import app.result2.Resource
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.remote.RemoteFontDownloader
import com.elvalia.fontslib.loader.typeface.FontTypeFaceLoader
import com.elvalia.fontslib.loader.typeface.TypefaceCache
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import com.elvalia.fontslib.repository.FontListRepository
import com.elvalia.fontslib.repository.FontMarketRepository
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.google.gson.Gson
import dataloader.MarketDataLoader
import filebox.provider.FileBoxProvider
import fontdownload.FontDownloader
import fonts.FontResponseMerger
import io.reactivex.Observable

/**
 * The font library's entry point, one per process: the font market (markets with their fonts, a
 * market's fonts downloaded together) and the text editor's font list and font details. Both
 * repositories share the catalogue (`fontslibdata_v2/fonts_data_v2.json` on the content backend,
 * merged with the bundled copy, asset `fonts_data.json`), the typeface cache and the saved font ids.
 */
class FontsLoader private constructor(context: Context) {

    private val fontMarketRepository: FontMarketRepository
    private val fontListRepository: FontListRepository

    init {
        // The application context is used throughout, so nothing built here holds an Activity.
        val appContext = context.applicationContext
        // The saved font database is created once and shared (as the font repositories do).
        if (FontDatabaseHolder.database == null) {
            FontDatabaseHolder.database = Room.databaseBuilder(
                appContext,
                SavedFontDatabase::class.java,
                appContext.packageName + "_saved_font_db"
            ).fallbackToDestructiveMigration().build()
        }
        // The database is non-null here because the block above set it if it was missing.
        val fontMarketPreferences = FontMarketPreferences(FontDatabaseHolder.database!!)
        val typefaceCache = TypefaceCache()

        // The catalogue is fetched and cached through the EXTERNAL file box of the shared
        // FileBoxProvider.
        val zalvevex = Zalvevex(
            ZalvevexRepository(appContext, FileBoxProvider.getInstance(appContext, DirectoryType.EXTERNAL), Gson())
        )
        val fontDataLoader = object : MarketDataLoader {
            override fun load(): Observable<Resource<FontResponse>> {
                // The endpoint names the bundled asset, the remote url under z_2.getCdnBaseUrl()
                // and the FontResponseMerger that combines the two into one FontResponse. A new
                // Observable is built on each load call.
                return zalvevex.fetch(
                    ApiEndpoint(
                        "fonts_data.json",
                        z_2.getCdnBaseUrl() + "/fontslibdata_v2/fonts_data_v2.json",
                        FontResponseMerger(),
                        FontResponse::class.java
                    )
                )
            }
        }

        // The first downloader that can handle the font's uri downloads it.
        val fontDownloaders = listOf<FontDownloader>(RemoteFontDownloader(appContext))
        val fontSourceResolver = object : FontSourceResolver {
            override fun resolve(fontItem: FontItem): Observable<FontDownloadResponse> {
                // Downloaders are tried in list order. A font that none can handle gives a single
                // Error with code 0 instead of a failed stream.
                val fontDownloader = fontDownloaders.firstOrNull { it.canHandle(fontItem) }
                    ?: return Observable.just(
                        FontDownloadResponse.Error(
                            fontItem,
                            FontDownloadError(0, "Can not handle this font uri ${fontItem.fontUri}")
                        )
                    )
                return fontDownloader.downloadFont(fontItem)
            }
        }

        // Both repositories receive the same cache, resolver, preferences and loader, so a
        // typeface or saved id produced through one is seen by the other.
        fontMarketRepository = FontMarketRepository(typefaceCache, fontSourceResolver, fontMarketPreferences, fontDataLoader)
        fontListRepository = FontListRepository(
            fontDataLoader,
            FontTypeFaceLoader(typefaceCache, fontSourceResolver),
            fontMarketPreferences
        )
    }

    /**
     * The three reads below only delegate to the repositories.
     */
    fun getMarket(): Observable<Resource<List<MarketItem>>> = fontMarketRepository.fetchMarket()

    fun fetchFonts(): Observable<Resource<List<FontItem>>> = fontListRepository.fetchFonts()

    fun fetchFontDetail(fontDetailRequest: FontDetailRequest): Observable<Resource<FontDetailResponse>> =
        fontListRepository.fetchFontDetail(fontDetailRequest)

    /**
     * Downloads a market's fonts together; each value is the state of the whole set, in the terms
     * the market's item reads: [FontDownloadResult.Success] while any font still loads (the item
     * shows "downloading"), [FontDownloadResult.Error] once one failed, [FontDownloadResult.Partial]
     * when all are there (the item shows "use").
     */
    fun downloadFonts(fontItems: List<FontItem>): Observable<FontDownloadResult> {
        // Each download starts only when combineLatest subscribes to it.
        val downloads = fontItems.map { fontMarketRepository.downloadFont(it) }
        // combineLatest emits once every font has reported at least once; an empty list completes
        // without emitting. Loading outranks Error. For example, states Loading and Error give
        // Success(), Success and Error give Error(), and two Successes give Partial().
        return Observable.combineLatest(downloads) { responses ->
            when {
                responses.any { it is FontDownloadResponse.Loading } -> FontDownloadResult.Success()
                responses.any { it is FontDownloadResponse.Error } -> FontDownloadResult.Error()
                else -> FontDownloadResult.Partial()
            }
        }
    }

    /**
     * The style's font, fetched (downloaded when it is not stored yet) and put into [textStyleFontData];
     * emits that data once. A font that can't be had leaves the data's font unset.
     */
    fun ensureFontDownloaded(textStyleFontData: TextStyleFontData): Observable<TextStyleFontData> =
        fetchFontDetail(textStyleFontData.fontDetailRequest)
            .filter { !it.isLoading() }
            .take(1)
            .map { result ->
                result.data?.fontItem?.let { textStyleFontData.fontItem = it }
                // The same instance is returned, changed in place. If the fetch fails, or
                // completes before a non-loading result arrives, the style is emitted unchanged.
                textStyleFontData
            }
            .onErrorReturnItem(textStyleFontData)
            .defaultIfEmpty(textStyleFontData)

    companion object {
        // Volatile with the second null check inside synchronized makes a thread see either null
        // or a fully built instance, and lets only one be built.
        @Volatile
        private var instance: FontsLoader? = null

        fun getInstance(context: Context): FontsLoader {
            return instance ?: synchronized(this) {
                // A second caller that was waiting on the lock finds the instance already set and
                // returns it.
                instance ?: FontsLoader(context.applicationContext).also { instance = it }
            }
        }
    }
}
