/*
 * Declares the Retrofit endpoints, each returning an RxJava Single. The market and category lists
 * use paths relative to the base URL. getCollection takes a full URL per call instead.
 */
package com.elvalia.stickerlibdata.data.remote

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

internal interface StickerService {

    @GET("sticker_market.json")
    fun getRemoteStickerMarketItems(): Single<List<RemoteStickerMarketItem>>

    @GET("sticker_categories.json")
    fun getStickerCategories(): Single<List<RemoteStickerCategory>>

    @GET
    fun getCollection(@Url url: String): Single<RemoteStickerCollection>
}
