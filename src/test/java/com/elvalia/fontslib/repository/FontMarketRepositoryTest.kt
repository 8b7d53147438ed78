/*
 * Builds FontMarketRepository from a new TypefaceCache, a resolver that never emits, preferences
 * over an in-memory database with serif_free saved, and a loader that returns the stub catalogue.
 * Because the resolver never emits, no download finishes during the test, and the downloaded flags
 * checked below are read against the saved ids.
 */
package com.elvalia.fontslib.repository

import androidx.room.Room
import app.fonts.download.FontSourceResolver
import app.result2.Resource
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypefaceCache
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.preferences.FontMarketPreferences
import com.google.gson.Gson
import dataloader.MarketDataLoader
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 4: the font market lists the catalogue's markets with their fonts, a saved font marked as
 * downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class FontMarketRepositoryTest {

    @Test
    fun marketsListTheirFontsWithSavedOnesDownloaded() {
        val catalogue = Gson().fromJson(File("stubs/market-data/fontslibdata_v2/fonts_data_v2.json").readText(), FontResponse::class.java)
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SavedFontDatabase::class.java).build()
        val preferences = FontMarketPreferences(database)
        preferences.saveFont("serif_free").blockingAwait()
        val repository = FontMarketRepository(
            TypefaceCache(),
            object : FontSourceResolver {
                override fun resolve(fontItem: FontItem): Observable<FontDownloadResponse> = Observable.never()
            },
            preferences,
            object : MarketDataLoader {
                override fun load(): Observable<Resource<FontResponse>> = Observable.just(Resource.success(catalogue))
            }
        )

        // The saved ids come as an empty list first, then as stored.
        val market = repository.fetchMarket().filter { it.isSuccess() }.take(2).timeout(10, TimeUnit.SECONDS).blockingLast()

        val classic = market.data!!.single()
        assertEquals("classic", classic.marketGroupId)
        // serif_free is saved and mono_pro is not, so only the first pair is true; the order is
        // the catalogue's.
        assertEquals(listOf("serif_free" to true, "mono_pro" to false), classic.fontItemList.map { it.fontId to it.isDownloaded })
        database.close()
    }
}
