/*
 * Checks how FXCombineMapper merges a bundled and a remote effect response under SUCCESS. Bundled
 * items come first, a remote item whose id is already bundled is dropped, and the other remote
 * items follow with REMOTE origin and their URLs prefixed by urlPrefix. Category starts are
 * reported as list indexes.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.Origin
import com.elvalia.japperlib.data.Status
import org.junit.Assert.assertEquals
import org.junit.Test

/** Effects: bundled and downloaded effects merge into one list with a tab per category. */
class FXCombineMapperTest {
    @Test
    fun remoteEffectsJoinTheBundledCategoryWithoutRepeats() {
        // Category 1 appears in both responses, so the remote items are merged into it rather than
        // forming a second Light tab.
        val asset = FXResponse(categories = listOf(
            FXCategory(1, "Light", arrayListOf(FXItem(fxId = "a"), FXItem(fxId = "b")))
        ))
        val remote = FXResponse(urlPrefix = "https://cdn/", categories = listOf(
            FXCategory(1, "Light", arrayListOf(FXItem(fxId = "b", fxUrl = "b.png"), FXItem(fxId = "c", fxUrl = "c.png"))),
            FXCategory(2, "Dust", arrayListOf(FXItem(fxId = "d", fxUrl = "d.png")))
        ))

        val wrapper = FXCombineMapper().combine(asset, remote, Status.SUCCESS)

        // b appears once and keeps its ASSET origin, even though both responses list it.
        assertEquals(listOf("a", "b", "c", "d"), wrapper.fxDataModelList.map { it.fx.fxId })
        assertEquals(listOf(Origin.ASSET, Origin.ASSET, Origin.REMOTE, Origin.REMOTE), wrapper.fxDataModelList.map { it.origin })
        // c.png joined onto the remote urlPrefix.
        assertEquals("https://cdn/c.png", wrapper.fxDataModelList[2].fx.fxUrl)
        // The first tab starts after the "none" slot; the second after the three Light effects.
        assertEquals(listOf(1, 4), wrapper.categoryBackgroundIndexMap)
    }
}
