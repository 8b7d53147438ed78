/*
 * Decides whether a stored sticker collection can still be used by checking that its sticker files
 * exist on disk. isCollectionReliable asks the DAO whether the id is present. If it is, the stored
 * entity is read and handed to isCollectionStickersExistInCache, whose boolean becomes the result.
 * Errors from that read are reported through StickerKeyboard and passed on.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import j.a.b0.e_2;
import j.a.t_2;
import j.a.u;
import j.a.w;

import k.n.c.h_2;

import java.io.File;

import net.elvalia.stickerkeyboardlib.StickerKeyboard;

public final class DataReliabilityChecker {

    public final StickerCollectionDao stickerCollectionDao;

    public DataReliabilityChecker(StickerCollectionDao stickerCollectionDao) {
        h_2.f(stickerCollectionDao, "stickerCollectionDao");
        this.stickerCollectionDao = stickerCollectionDao;
    }

    /**
     * An id the DAO reports as absent yields true, so only a collection that exists and has a
     * missing file comes back false.
     */
    public final t_2<Boolean> isCollectionReliable(final int collectionId) {
        t_2<Boolean> single = t_2.c(new w<Boolean>() {
            @Override
            public final void subscribe(u<Boolean> emitter) {
                h_2.f(emitter, "emitter");
                // isCollectionExist returns an int; any value above zero is taken to mean the row
                // is present.
                if (DataReliabilityChecker.this.stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                    // Only the first entity from the flowable is checked. On error the emitter gets
                    // the same error, so the returned Single still ends.
                    h_2.b(DataReliabilityChecker.this.stickerCollectionDao.getStickerCollection(collectionId).k().q(new e_2<StickerCollectionEntity>() {
                        @Override
                        public final void accept(StickerCollectionEntity it) {
                            if (DataReliabilityChecker.this.isCollectionStickersExistInCache(it)) {
                                emitter.c(Boolean.TRUE);
                            } else {
                                emitter.c(Boolean.FALSE);
                            }
                        }
                    }, new e_2<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            h_2.b(it, "it");
                            StickerKeyboard.f(it);
                            // tryOnError hands the error on only if the subscriber is still
                            // listening, and otherwise drops it instead of raising it elsewhere.
                            emitter.tryOnError(it);
                        }
                    }), "stickerCollectionDao.get…yboard.notifyError(it) })");
                } else {
                    emitter.c(Boolean.TRUE);
                }
            }
        });
        h_2.b(single, "Single.create { emitter …)\n            }\n        }");
        return single;
    }

    // A downloaded collection is only usable while every sticker file is still on disk.
    final boolean isCollectionStickersExistInCache(StickerCollectionEntity stickerCollectionEntity) {
        // The download flag is tested inside the loop, so when isDownloaded is not 1 no file is
        // checked and the result is true. For example, three stickers with flag 0 and every file
        // gone give true, while flag 1 with the second file gone returns false at i = 1. An empty
        // sticker list also gives true.
        int size = stickerCollectionEntity.getCollectionStickers().size();
        for (int i = 0; i < size; i++) {
            if (stickerCollectionEntity.isStickersDownloaded()) {
                if (!new File(stickerCollectionEntity.getCollectionStickers().get(i).getFilePath()).exists()) {
                    return false;
                }
            }
        }
        return true;
    }
}
