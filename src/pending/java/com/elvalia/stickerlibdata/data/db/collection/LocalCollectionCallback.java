/*
 * Pairs a data-source object with an int and routes either callback to a static helper. c passes
 * both values with the emitter to LocalCollectionDataSource.runCollectionUpdate. invoke passes
 * them with its argument, cast to me2, to zn0.b.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import qx.d_2;

import yads.ce2;
import yads.me2;
import yads.mf1;
import yads.zn0;

public final class LocalCollectionCallback implements d_2, mf1 {

    // Shared by both callbacks; each one casts it to the type it needs.
    public final Object localCollectionDataSource;
    /**
     * Passed unchanged to both helpers as a single int.
     */
    public final int collectionIds;

    public LocalCollectionCallback(Object localCollectionDataSource, int collectionIds) {
        this.localCollectionDataSource = localCollectionDataSource;
        this.collectionIds = collectionIds;
    }

    @Override
    public void c(qx.b_2 emitter) {
        LocalCollectionDataSource.runCollectionUpdate((LocalCollectionDataSource) localCollectionDataSource, collectionIds, emitter);
    }

    @Override
    public void invoke(Object value) {
        int ids = this.collectionIds;
        me2 nextAction = (me2) value;
        zn0.b((ce2) localCollectionDataSource, ids, nextAction);
    }
}
