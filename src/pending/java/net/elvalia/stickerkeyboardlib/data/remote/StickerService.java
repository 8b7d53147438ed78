/*
 * Retrofit interface with two GET endpoints: the category list at a path relative to the base URL,
 * and a collection fetched from a caller-supplied address.
 */
package net.elvalia.stickerkeyboardlib.data.remote;

import io.reactivex.Single;

import java.util.List;

import net.elvalia.stickerkeyboardlib.data.remote.model.RemoteStickerCategory;
import net.elvalia.stickerkeyboardlib.data.remote.model.RemoteStickerCollection;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Defined GET definitions for network service.
 */
public interface StickerService {

    @GET("sticker_categories.json")
    Single<List<RemoteStickerCategory>> getStickerCategories();

    @GET
    Single<RemoteStickerCollection> getCollection(@Url String collectionPath);
}
