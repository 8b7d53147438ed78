package com.elvalia.stickerlibdata.data.remote;

import cn.t_2;

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory;
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection;
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem;

import gq.f_2;
import gq.y_2;

import java.util.List;

/**
 * All remote APIs for sticker are added here.
 * */

public interface StickerService {

    /**
     * The path is relative, so it resolves against whatever base URL the service is built with.
     */
    @f_2("sticker_market.json")
    t_2<List<RemoteStickerMarketItem>> getRemoteStickerMarketItems();

    @f_2("sticker_categories.json")
    t_2<List<RemoteStickerCategory>> getStickerCategories();

    /**
     * No path in the annotation, so the caller's url argument names the whole resource to fetch.
     */
    @f_2
    t_2<RemoteStickerCollection> getCollection(@y_2 String url);
}
