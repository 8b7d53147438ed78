/*
 * Turns one page's collection results into the flat element list the adapter shows. buildItems
 * walks the resources in order and appends whatever createItemsFor produces for each. A ready
 * collection gives a header plus its stickers. A collection still being fetched, downloading, or
 * not yet downloaded gives a single placeholder. createCollectionHeader picks the display name,
 * localized for database collections and taken from a string resource for asset collections.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.content.Context
import app.result.Resource
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import locale.LocaleProvider
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import app.sticker3.CollectionNotDownloadedItem
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

data class StickerCollectionViewState(
    val stickerCollectionsResource: List<Resource<StickerCollection>>,
    val newCollectionIds: List<Int>,
    val stickerPreviewSize: ImagePreviewSize
) {

    private fun createCollectionHeader(
        context: Context,
        collection: StickerCollection
    ): CollectionHeader {
        if (collection is StickerCollectionEntity) {
            val currentLanguage = LocaleProvider.getLanguage(context)
            var collectionName = collection.collectionName
            // Scans every locale name and keeps the last one whose language matches the current
            // one ignoring case, falling back to the collection's own name. Example: entries en→A
            // and EN→B with current language en give B.
            collection.localeNames.forEach {
                if (it.lang.equals(currentLanguage, true)) {
                    collectionName = it.collectionName
                }
            }
            return CollectionHeader(
                name = collectionName,
                isNew = false,
                isPremium = collection.isPremium
            )
        }
        if (collection is AssetStickerCollection) {
            // A name resource of -1 means no name, so the header gets an empty string instead of a
            // resource lookup.
            return CollectionHeader(
                name = if (collection.collectionNameRes == -1) "" else context.getString(collection.collectionNameRes),
                isNew = false,
                isPremium = collection.isPremium
            )
        }
        return CollectionHeader.empty()
    }

    private fun createItemsFor(
        context: Context,
        collectionResource: Resource<StickerCollection>
    ): List<Any> {
        // A resource without data adds no rows, whatever its status.
        if (collectionResource.data == null) return arrayListOf()
        val collection = collectionResource.data


        // Branches are tried in order and the first matching class wins; a collection of any other
        // class adds nothing.
        if (collection is AssetStickerCollection) {
            val items = ArrayList<Any>()
            val header = createCollectionHeader(
                context = context,
                collection = collection
            )
            // A header that is not visible is dropped, but the stickers are still added.
            if (header.isVisible) items.add(header)
            items.addAll(collection.stickerList)
            return items
        } else if (collection is DownloadingStickerCollection) {
            return arrayListOf<Any>(CollectionDownloadingItem(collection = collection))
        } else if (collection is FetchingStickerCollection) {
            return arrayListOf<Any>(CollectionFetchingItem(collection = collection))
        } else if (collection is StickerCollectionEntity) {
            // A database collection whose stickers are not downloaded shows one placeholder row
            // wrapping the entity, instead of a header and stickers.
            if (collection.isStickersDownloaded) {
                val items = ArrayList<Any>()
                val header = createCollectionHeader(
                    context = context,
                    collection = collection
                )
                if (header.isVisible) items.add(header)
                items.addAll(collection.collectionStickers)
                return items
            } else {
                return arrayListOf<Any>(CollectionNotDownloadedItem(collectionEntity = collection))
            }
        } else {
            return arrayListOf()
        }
    }

    /**
     * Example: an asset collection with a visible header and 3 stickers, then a downloading
     * collection, then an undownloaded database collection give 6 elements. These are the header,
     * 3 stickers, the downloading item and the not-downloaded item, in the order of the resources.
     */
    fun buildItems(context: Context): List<Any> {
        val items = ArrayList<Any>()
        stickerCollectionsResource.forEach { sticker ->
            items.addAll(
                createItemsFor(
                    context = context,
                    collectionResource = sticker
                )
            )
        }
        return items
    }
}
