/*
 * Tests StickerCategoryCombiner.combine on two inputs: the built-in categories from
 * AssetCategoryDataSource, and a saved list built by StickerCategoryMapper.toEntityList from
 * RemoteStickerCategory values. Both tests read the emitted tab list with blocking calls; the
 * second reads it after the saved list has been emitted twice.
 */
package com.elvalia.stickerlibdata

import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.repository.category.StickerCategoryCombiner
import com.elvalia.stickerlibdata.repository.category.StickerCategoryMapper
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Job 3: the keyboard's tabs are the built-in categories joined with the categories saved from
 * the backend, in index order; a saved category with a built-in id adds its collections there.
 */
class StickerCategoriesTest {

    @Test
    fun savedCategoriesJoinTheBuiltInOnes() {
        val animals = RemoteStickerCategory(
            "animals", listOf(CollectionMetadata(101, "animals")), 0, "Animals", "icon", "grid", 4, null, null
        )
        val moreEmojis = RemoteStickerCategory(
            "1", listOf(CollectionMetadata(202, "emojis")), 9, "Emojis", "icon", "grid", 7, null, null
        )
        val saved = StickerCategoryMapper.toEntityList(listOf(animals, moreEmojis))

        val tabs = StickerCategoryCombiner.combine(
            AssetCategoryDataSource().getAssetCategories(), Observable.just(saved)
        ).blockingFirst()

        // animals must come first in the combined order.
        assertEquals("animals", tabs.first().categoryId)
        assertEquals(7, tabs.size)
        // single requires exactly one tab with id "1", so the saved category sharing that id is
        // folded into it rather than added as a new tab. Its index 9 is kept and its collection
        // 202 is appended last.
        val emojis = tabs.single { it.categoryId == "1" }
        assertEquals(9, emojis.categoryIndex)
        assertEquals(202, emojis.collectionMetadataList.last().collectionId)
    }

    @Test
    fun savedCategoriesEmittedAgainAddTheirCollectionsOnce() {
        val moreEmojis = RemoteStickerCategory(
            "1", listOf(CollectionMetadata(202, "emojis")), 9, "Emojis", "icon", "grid", 7, null, null
        )
        val saved = StickerCategoryMapper.toEntityList(listOf(moreEmojis))

        // The database emits again after an update; the built-in list is the same one.
        val tabs = StickerCategoryCombiner.combine(
            AssetCategoryDataSource().getAssetCategories(), Observable.just(saved, saved)
        ).blockingLast()

        // The second emission of the same list must not append collection 202 again.
        assertEquals(1, tabs.single { it.categoryId == "1" }.collectionMetadataList.count { it.collectionId == 202 })
    }
}
