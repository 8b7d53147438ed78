/*
 * Reads the stub catalogue fonts_data_v2.json with Gson and feeds it to three transforms:
 * MarketFontLinker and FontResponseFilter, each given saved ids holding mono_pro, and
 * FontResponseMerger, which combines a bundled FontResponse with the catalogue. The path is
 * relative, so the test must run from a directory that contains stubs/.
 */
package com.elvalia.fontslib

import app.result2.Resource
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.repository.FontResponseFilter
import com.elvalia.fontslib.repository.MarketFontLinker
import com.elvalia.japperlib.data.Status
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.FontItem
import com.google.gson.Gson
import fonts.FontResponseMerger
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Job 2: the font data the backend serves becomes the font market (each market with its fonts,
 * saved fonts marked downloaded) and the editor's list (main fonts plus the saved ones).
 */
class FontListsTest {

    private val response = Gson().fromJson(
        File("stubs/market-data/fontslibdata_v2/fonts_data_v2.json").readText(), FontResponse::class.java
    )

    @Test
    fun marketsCarryTheirFontsAndSavedFontsJoinTheList() {
        // The second argument is the list of saved font ids; here it holds only mono_pro, which
        // sets both the downloaded flags and the editor list checked below.
        val markets = MarketFontLinker().apply(Resource.success(response), listOf("mono_pro"))
        assertEquals(Status.SUCCESS, markets.status)
        val classic = markets.data!!.single()
        assertEquals(listOf("serif_free", "mono_pro"), classic.fontItemList.map { it.fontId })
        assertEquals(listOf(false, true), classic.fontItemList.map { it.isDownloaded })

        val editorList = FontResponseFilter().apply(Resource.success(response), listOf("mono_pro"))
        assertEquals(listOf("mono_pro"), editorList.data!!.fonts.map { it.fontId })
    }

    @Test
    fun backendFontsKeepTheirOrderAndBundledFilesStayInUse() {
        val bundled = FontItem("mono_pro", "Mono", AvailableType.PRO, "asset://fonts/mono.ttf", DisplayListType.MAIN)
        val bundledOnly = FontItem("sans", "Sans", AvailableType.FREE, "asset://fonts/sans.ttf", DisplayListType.MAIN)

        // mono_pro is in both inputs. The merge keeps the backend order (serif_free, then
        // mono_pro) but uses the bundled asset URI for mono_pro, and sans, which exists only in
        // the bundle, is appended last.
        val merged = FontResponseMerger().combine(FontResponse(listOf(bundled, bundledOnly)), response, Status.SUCCESS)

        assertEquals(listOf("serif_free", "mono_pro", "sans"), merged.fonts.map { it.fontId })
        assertEquals("asset://fonts/mono.ttf", merged.fonts[1].fontUri)
        assertEquals(1, merged.markets.size)
    }
}
