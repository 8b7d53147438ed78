/*
 * Wires FontListRepository with three parts: a loader that returns the stub catalogue once, a
 * FontTypeFaceLoader whose resolver answers every font with Loading and then with Success carrying
 * Typeface.SERIF, and preferences over an in-memory database that holds serif_free. fetchFonts is
 * read until a successful, non-empty list arrives. That list must be serif_free alone, carrying
 * the very SERIF instance the resolver handed out.
 */
package com.elvalia.fontslib.repository

import android.graphics.Typeface
import androidx.room.Room
import app.fonts.download.FontSourceResolver
import app.result2.Resource
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.FontTypeFaceLoader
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
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 2: the text editor's font list holds the saved market fonts (market-only fonts that are not
 * saved stay out), each with its typeface loaded.
 */
@RunWith(RobolectricTestRunner::class)
class FontListRepositoryTest {

    @Test
    fun fontListHoldsSavedMarketFontsWithTypefaces() {
        val catalogue = Gson().fromJson(File("stubs/market-data/fontslibdata_v2/fonts_data_v2.json").readText(), FontResponse::class.java)
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SavedFontDatabase::class.java).build()
        val preferences = FontMarketPreferences(database)
        // blockingAwait makes the save complete before the repository is built and subscribed, so
        // the stored id is already in the database.
        preferences.saveFont("serif_free").blockingAwait()
        val downloader = object : FontSourceResolver {
            // Emits Loading before Success, so the loader sees a download in progress before the
            // typeface is set on the Success response.
            override fun resolve(fontItem: FontItem): Observable<FontDownloadResponse> =
                Observable.just(FontDownloadResponse.Loading(fontItem), FontDownloadResponse.Success(fontItem).apply { typeface = Typeface.SERIF })
        }
        val repository = FontListRepository(
            object : MarketDataLoader {
                override fun load(): Observable<Resource<FontResponse>> = Observable.just(Resource.success(catalogue))
            },
            FontTypeFaceLoader(TypefaceCache(), downloader),
            preferences
        )

        // Earlier emissions can be loading or empty, and the filter skips them. The 10 second
        // timeout fails the test if no emission qualifies.
        val fonts = repository.fetchFonts().filter { it.isSuccess() && it.data!!.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals(listOf("serif_free"), fonts.data!!.map { it.fontId })
        assertSame(Typeface.SERIF, fonts.data!!.single().typeFace)
        database.close()
    }
}
