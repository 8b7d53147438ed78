/*
 * Fetches one sticker collection as a Single, building the collection's full address from its
 * metadata and passing it to StickerService.getCollection. Each subscription issues a fresh
 * request. Success is forwarded directly, while errors are replaced by an IllegalStateException
 * carrying only the original message.
 */
package net.elvalia.stickerkeyboardlib.data.remote.collection;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import net.elvalia.stickerkeyboardlib.data.common.model.CollectionMetadata;
import net.elvalia.stickerkeyboardlib.data.remote.StickerService;
import net.elvalia.stickerkeyboardlib.data.remote.model.RemoteStickerCollection;

public final class RemoteCollectionDataSource {

    public final StickerService stickerService;

    public RemoteCollectionDataSource(StickerService stickerService) {
        this.stickerService = stickerService;
    }

    public final Single<RemoteStickerCollection> fetchCollection(final CollectionMetadata collectionMetadata) {
        Single<RemoteStickerCollection> single = Single.create(new SingleOnSubscribe<RemoteStickerCollection>() {
            @Override
            public final void subscribe(final SingleEmitter<RemoteStickerCollection> emitter) {
                // The address is the same base as ServiceProvider.API_URL plus the collections
                // directory, then folder name, "/", id and ".json"; for folder "animals" and id 7
                // it ends in "collection/animals/7.json".
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append("https://cdn.example/stickerkeyboard/stickers/");
                pathBuilder.append("collection/");
                pathBuilder.append(collectionMetadata.getCollectionFolderName());
                pathBuilder.append("/");
                pathBuilder.append(collectionMetadata.getCollectionId());
                pathBuilder.append(".json");
                String collectionPath = pathBuilder.toString();
                RemoteCollectionDataSource.this.stickerService
                        .getCollection(collectionPath).subscribe(new Consumer<RemoteStickerCollection>() {
                    @Override
                    public final void accept(RemoteStickerCollection collection) {
                        // The collection is passed on unchanged; a SingleEmitter drops signals
                        // once its subscriber has disposed.
                        emitter.onSuccess(collection);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        if (!emitter.isDisposed()) {
                            // Wrapping drops the original exception type and stack, so subscribers
                            // can tell failures apart only by message text.
                            emitter.onError(new IllegalStateException("Can not fetch stickers: " + e.getMessage()));
                        }
                    }
                });
            }
        });
        return single;
    }
}
