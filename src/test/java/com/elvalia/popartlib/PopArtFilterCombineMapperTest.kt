/*
 * Parses one asset filter response and one remote filter response with Gson and merges them with
 * FilterCombineMapper under a SUCCESS status. The merged list keeps asset filters ahead of remote
 * ones and tags each with its Origin. A SATURATION_DUO filter with two dark colours gains two
 * colour filters, while the remote screen filter, which has no darkColors, gains none.
 */
package com.elvalia.popartlib

import com.elvalia.japperlib.data.Status
import com.elvalia.popartlib.model.Origin
import com.elvalia.popartlib.zalvevex.FilterCombineMapper
import com.elvalia.popartlib.zalvevex.FilterResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pop art filter lists from asset and remote JSON: assets first, and a duo filter carries one colour filter per dark colour. */
@RunWith(RobolectricTestRunner::class)
class PopArtFilterCombineMapperTest {

    @Test
    fun duoFiltersGetTheirColourFilters() {
        val gson = Gson()
        val asset = gson.fromJson(
            """{"filters":[{"id":"a1","iconUrl":"a1.png","types":["SATURATION_DUO"],"bgColors":["#000000"],"overlayColors":["#ffffff","#ff0000"],"darkColors":["#101010","#202020"]}]}""",
            FilterResponse::class.java
        )
        val remote = gson.fromJson(
            """{"filters":[{"id":"r1","iconUrl":"r1.png","types":["SATURATION_SCREEN"],"bgColors":["#00ff00"],"overlayColors":["#0000ff"]}]}""",
            FilterResponse::class.java
        )

        // The double bang fails the test if the combined result carries no list.
        val filters = FilterCombineMapper().combine(asset, remote, Status.SUCCESS).filters!!

        assertEquals(listOf("a1", "r1"), filters.map { it.id })
        assertEquals(listOf(Origin.ASSET, Origin.REMOTE), filters.map { it.origin })
        // One colour matrix filter per dark colour, so two dark colours give a size of 2.
        assertEquals(2, filters[0].colorMatrixColorFilter!!.size)
        assertNull(filters[1].colorMatrixColorFilter)
    }
}
