/*
 * Serves sticker collections held in memory, keyed by integer id, through RxJava. A caller asks
 * for an id and gets an Observable whose subscription looks the id up in a private map and emits
 * the result wrapped as a successful Resource with a null third argument.
 */
package com.elvalia.stickerlibdata.data.asset.collection

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.HashMap
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.result.Resource

class AssetCollectionDataSource {

    /**
     * The lookup runs lazily: the map is read each time a subscriber attaches, not when this
     * method is called, and each subscriber receives one value.
     */
    fun getStickerCollection(collectionId: Int): Observable<Resource<StickerCollection>> {
        return ObservableCreate(ObservableOnSubscribe<Resource<StickerCollection>> { emitter: ObservableEmitter<Resource<StickerCollection>> ->
            emitter.onNext(
                Resource(
                    Status.SUCCESS,
                    COLLECTIONS_MAP[collectionId] ?: AssetStickerCollection.empty(),
                    null
                )
            )
        })
    }

    companion object {

        /**
         * Keys are matched against the collectionId passed to getStickerCollection.
         */
        private val COLLECTIONS_MAP = HashMap<Int, AssetStickerCollection>().apply { }

        val COLLECTION_ID_ANGELIC = 0
        val COLLECTION_ID_WATERCOLOR_1 = 0

        /**
         *  List of emojis
         */


        val COLLECTION_ID_EMOJI_FACE = 0L.toInt()
        val COLLECTION_ID_EMOJI_ANIMALS_NATURE = 0L.toInt()
        val COLLECTION_ID_EMOJI_FOOD_DRINK = 0L.toInt()
        val COLLECTION_ID_EMOJI_ACTIVITY = 0L.toInt()
        val COLLECTION_ID_EMOJI_TRAVEL_PLACES = 0L.toInt()
        val COLLECTION_ID_EMOJI_OBJECTS = 0L.toInt()
        val COLLECTION_ID_EMOJI_SYMBOLS = 0L.toInt()
        val COLLECTION_ID_EMOJI_FLAG = 0L.toInt()


        val COLLECTION_ID_CUTE_SELFIES = 0L.toInt()
        val COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 = 0L.toInt()
        val COLLECTION_ID_GRIME_ART = 0L.toInt()
    }

}
