/*
 * Routes two callbacks to static helpers using two shared values. c saves market entities through
 * LocalMarketDataSource.runSaveStickerMarketEntities. invoke hands both values and its argument to
 * kb0.a.
 */
package com.elvalia.stickerlibdata.data.db.market;

import java.util.List;

import qx.d_2;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class MarketEntriesCallback implements d_2, mf1 {
    // Shared by both callbacks; each one casts them to the types it needs.
    public final Object localMarketDataSource;
    /**
     * Despite its name, this is read as a List in c and as a String in invoke, so an instance
     * suits only one of them.
     */
    public final Object localDateTime$stickerlibdata_release;


    public MarketEntriesCallback(Object localMarketDataSource, Object localDateTime) {
        this.localMarketDataSource = localMarketDataSource;
        this.localDateTime$stickerlibdata_release = localDateTime;
    }

    @Override
    public void c(qx.b_2 downloadFlow) {
        LocalMarketDataSource.runSaveStickerMarketEntities((LocalMarketDataSource) this.localMarketDataSource, (List) this.localDateTime$stickerlibdata_release, downloadFlow);
    }

    @Override
    public void invoke(Object value) {
        String localDateTime = (String) this.localDateTime$stickerlibdata_release;
        af_2 callbackValue = (af_2) value;
        kb0.a((ye_2) this.localMarketDataSource, localDateTime, callbackValue);
    }
}
