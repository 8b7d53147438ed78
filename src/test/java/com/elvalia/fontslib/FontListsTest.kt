package com.elvalia.fontslib

import app.result2.Resource
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.repository.FontResponseFilter
import com.elvalia.fontslib.repository.MarketFontLinker
import com.elvalia.japperlib.data.Status
import com.google.gson.Gson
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
        val markets = MarketFontLinker().apply(Resource.success(response), listOf("mono_pro"))
        assertEquals(Status.SUCCESS, markets.status)
        val classic = markets.data!!.single()
        assertEquals(listOf("serif_free", "mono_pro"), classic.fontItemList.map { it.fontId })
        assertEquals(listOf(false, true), classic.fontItemList.map { it.isDownloaded })

        val editorList = FontResponseFilter().apply(Resource.success(response), listOf("mono_pro"))
        assertEquals(listOf("mono_pro"), editorList.data!!.fonts.map { it.fontId })
    }
}
