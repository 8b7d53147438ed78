/*
 * Wraps StickerCollectionDao calls in reactive types for the rest of the library.
 * getStickerCollection emits a placeholder first and then every entity the DAO delivers for the
 * id, each passed through b.d.c. removeStickerCollection clears one collection and then completes,
 * and saveCollection inserts an entity and answers with its id. Each DAO call sits inside the
 * subscribe callback rather than in the method that builds the stream.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import io.reactivex.BackpressureStrategy;

import j.a.a;
import j.a.b0.e_2;
import j.a.b0.f_2;
import j.a.d_2;
import j.a.g_2;
import j.a.i_2;
import j.a.t_2;
import j.a.u;
import j.a.w;

import k.n.c.h_2;

import m.a.b.n.b;

import net.elvalia.stickerkeyboardlib.data.StickerCollection;

public final class LocalCollectionDataSource {

    public final StickerCollectionDao stickerCollectionDao;

    public LocalCollectionDataSource(StickerCollectionDao stickerCollectionDao) {
        h_2.f(stickerCollectionDao, "stickerCollectionDao");
        this.stickerCollectionDao = stickerCollectionDao;
    }

    public final g_2<b<StickerCollection>> getStickerCollection(final int collectionId) {
        // BUFFER keeps every emitted value queued when the consumer is slower than the table
        // changes, so none is dropped, at the cost of memory growing with the backlog.
        g_2<b<StickerCollection>> flowable = g_2.f(new i_2<b<StickerCollection>>() {
            @Override
            public final void subscribe(final j.a.h_2<b<StickerCollection>> emitter) {
                h_2.f(emitter, "emitter");
                // The placeholder comes from StickerCollectionEntity.Companion.empty(), with id -1
                // and empty lists, so a subscriber sees a value with id -1 before the real entity
                // arrives.
                emitter.f(b.d.c(StickerCollectionEntity.Companion.empty()));
                // The DAO flowable pushes a new value each time the table changes; its subscription
                // is tied to the emitter, so cancelling the returned flowable stops it.
                emitter.setDisposable(LocalCollectionDataSource.this.stickerCollectionDao.getStickerCollection(collectionId).o(new f_2<StickerCollectionEntity, StickerCollection>() {
                    @Override
                    public final StickerCollection apply(StickerCollectionEntity it) {
                        // The mapping returns the entity unchanged; it only widens the type to
                        // StickerCollection, which the entity implements.
                        h_2.f(it, "it");
                        return it;
                    }
                }).v(new e_2<StickerCollection>() {
                    @Override
                    public final void accept(StickerCollection collection) {
                        h_2.f(collection, "t");
                        emitter.f(b.d.c(collection));
                    }
                }));
            }
        }, BackpressureStrategy.BUFFER);
        h_2.b(flowable, "Flowable.create(\n       …Strategy.BUFFER\n        )");
        return flowable;
    }

    public final a removeStickerCollection(final int collectionId) {
        a completable = a.h(new d_2() {
            @Override
            public final void subscribe(j.a.b emitter) {
                h_2.f(emitter, "emitter");
                // Only the row for collectionId is cleared, and if this DAO call throws,
                // emitter.b() below is never reached.
                LocalCollectionDataSource.this.stickerCollectionDao.clearStickerCollection(collectionId);
                emitter.b();
            }
        });
        h_2.b(completable, "Completable.create { emi…er.onComplete()\n        }");
        return completable;
    }

    public final t_2<Integer> saveCollection(final StickerCollectionEntity collectionEntity) {
        h_2.f(collectionEntity, "collectionEntity");
        t_2<Integer> single = t_2.c(new w<Integer>() {
            @Override
            public final void subscribe(u<Integer> emitter) {
                h_2.f(emitter, "emitter");
                LocalCollectionDataSource.this.stickerCollectionDao.insertCollection(collectionEntity);
                // The answer is the id of the entity passed in rather than anything returned by
                // the DAO, so it is that id whatever the insert did.
                emitter.c(Integer.valueOf(collectionEntity.getCollectionId()));
            }
        });
        h_2.b(single, "Single.create { emitter …y.collectionId)\n        }");
        return single;
    }
}
