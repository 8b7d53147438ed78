/*
 * Parses two DripResponse JSON payloads with Gson and checks that DripCombineMapper.combine joins
 * them into one model list.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.drip.zalvevex.DripCombineMapper
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItemType
import com.elvalia.imagedriplib.view.drip.zalvevex.DripResponse
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Asset and remote drip lists, read from their JSON, combine into one list: assets first, remote paths prefixed, START/CENTER/END by position. */
class DripCombineMapperTest {

    @Test
    fun assetThenRemoteWithPrefixedPaths() {
        val gson = Gson()
        val asset = gson.fromJson("""{"urlPrefix":"","drips":[{"id":"a1","icon":"drip/a1.png","pro":false}]}""", DripResponse::class.java)
        val remote = gson.fromJson(
            """{"urlPrefix":"https://cdn/","drips":[{"id":"r1","icon":"r1.png","drip":"r1.webp","shadow":"r1s.webp","pro":true},{"id":"r2","icon":"r2.png"}]}""",
            DripResponse::class.java
        )

        val models = DripCombineMapper().combine(asset, remote, Status.SUCCESS).dripDataModelList

        assertEquals(listOf("a1", "r1", "r2"), models.map { it.drip.dripId })
        assertEquals(listOf(Origin.ASSET, Origin.REMOTE, Origin.REMOTE), models.map { it.origin })
        assertEquals(listOf(DripItemType.START, DripItemType.CENTER, DripItemType.END), models.map { it.drip.itemType })
        assertEquals("drip/a1.png", models[0].drip.iconPath)
        assertEquals("https://cdn/r1.webp", models[1].drip.dripUrl)
        assertEquals(true, models[1].drip.premium)
    }
}
