/*
 * Merges a bundled and a remote mask list with MaskCombineMapper, then checks the order, origin,
 * icon URLs and category sections of the result. The bundled response has an empty base URL. The
 * remote one carries a CDN base and repeats the bundled mask a2.
 */
package com.elvalia.doubleexposurelib

import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.doubleexposurelib.zalvevex.MaskCategory
import com.elvalia.doubleexposurelib.zalvevex.MaskCombineMapper
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.doubleexposurelib.zalvevex.MaskResponse
import com.elvalia.japperlib.data.Status
import org.junit.Assert.assertEquals
import org.junit.Test

/** Double exposure's mask list: bundled masks first, a remote mask the bundle holds is not repeated, sections start where each category's masks start. */
class MaskCombineMapperTest {

    @Test
    fun assetAndRemoteMasksAreMergedIntoSections() {
        val asset = MaskResponse(
            "",
            listOf(MaskCategory(1, "nature", listOf(MaskItem("a1"), MaskItem("a2"))))
        )
        val remote = MaskResponse(
            "https://cdn/",
            listOf(
                MaskCategory(1, "nature", listOf(MaskItem("a2", iconUrl = "a2.png"), MaskItem("r1", iconUrl = "r1.png"))),
                MaskCategory(2, "city", listOf(MaskItem("r2", iconUrl = "r2.png")))
            )
        )

        val wrapper = MaskCombineMapper().combine(asset, remote, Status.SUCCESS)

        // a2 appears once, from the bundle, and the remote masks follow in category order.
        assertEquals(listOf("a1", "a2", "r1", "r2"), wrapper.maskDataModelList.map { it.maskItem.maskId })
        assertEquals(Origin.ASSET, wrapper.maskDataModelList[1].origin)
        assertEquals(Origin.REMOTE, wrapper.maskDataModelList[2].origin)
        assertEquals("https://cdn/r1.png", wrapper.maskDataModelList[2].maskItem.iconUrl)
        assertEquals(listOf(1, 2), wrapper.categoryItemList.map { it.categoryId })
        // The section starts are 1 and 4: nature holds a1, a2 and r1, three masks, so city starts
        // three positions after nature.
        assertEquals(listOf(1, 4), wrapper.categoryIndexMap)
    }
}
