/*
 * Parses poster responses from JSON with Gson and combines an asset response with a remote one.
 * The first test checks order and origins, and that remote paths get the response's prefix_url in
 * front while an empty path stays empty. The second covers a missing remote side and both sides
 * missing.
 */
package com.elvalia.imageposterlib

import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.zalvevex.ItemCombineMapper
import com.elvalia.imageposterlib.zalvevex.ResponseData
import com.elvalia.japperlib.data.Status
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The poster list: asset items first, remote items after them with their paths made into URLs. */
@RunWith(RobolectricTestRunner::class)
class ItemCombineMapperTest {

    /**
     * Every path holds the id, so each asserted value shows which item and field it came from;
     * acvFilePath is the only empty path.
     */
    private fun item(id: String) = """{"itemId":"$id","iconUrl":"icons/$id.png","availableType":"pro",
        "data":{"lutFilePath":"lut/$id.png","acvFilePath":"","strokeColor":"#FFFFFF",
        "backgroundData":{"url":"bg/$id.jpg","blend":"NORMAL"},
        "foregroundLayers":[{"url":"fg/$id.png","blend":"NORMAL"}]}}"""

    /**
     * Both responses carry the same prefix_url; the asserts show that only the remote paths
     * receive it.
     */
    private fun response(vararg ids: String) = Gson().fromJson(
        """{"prefix_url":"https://cdn/","items":[${ids.joinToString(",") { item(it) }}]}""",
        ResponseData::class.java
    )

    @Test
    fun remoteItemsFollowAssetItemsWithPrefixedPathsAndEmptyPathsKept() {
        // items!! fails the test if the mapper gives no list.
        val items = ItemCombineMapper().combine(response("a1"), response("r1"), Status.SUCCESS).items!!

        assertEquals(listOf("a1", "r1"), items.map(BaseItem::itemId))
        val (asset, remote) = items
        assertEquals(Origin.ASSET, asset.origin)
        assertEquals("icons/a1.png", asset.iconUrl)
        assertEquals(AvailableType.PRO, asset.availableType)
        // The remote origin is read from the item's data, the asset origin from the item itself.
        assertEquals(Origin.REMOTE, remote.data.origin)
        assertEquals("r1", remote.data.itemId)
        assertEquals("https://cdn/icons/r1.png", remote.iconUrl)
        assertEquals("https://cdn/lut/r1.png", remote.data.lutFilePath)
        assertEquals("", remote.data.acvFilePath)
        assertEquals("https://cdn/bg/r1.jpg", remote.data.backgroundData.url)
        assertEquals("https://cdn/fg/r1.png", remote.data.foregroundLayers.single().url)
    }

    @Test
    fun missingSidesGiveWhatTheOtherHolds() {
        assertEquals(listOf("a1"), ItemCombineMapper().combine(response("a1"), null, Status.ERROR).items!!.map(BaseItem::itemId))
        // With both sides null the list is empty rather than null.
        assertEquals(emptyList<BaseItem>(), ItemCombineMapper().combine(null, null, Status.LOADING).items)
    }
}
