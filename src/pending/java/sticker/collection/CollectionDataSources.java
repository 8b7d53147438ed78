/*
 * Bundles seven sticker-collection collaborators into one holder: the asset, remote and local
 * collection sources, a collection store, a result store, keyboard preferences and a sticker file
 * store. The constructor stores each reference as a final field, so a built instance always points
 * at the same objects.
 */
package sticker.collection;

import androidx.annotation.NonNull;

import app.result.store.ResultStore;
import app.sticker.StickerCollectionStore;

import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource;
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource;

import stickerstore.StickerFileStore;

public final class CollectionDataSources {

    public final AssetCollectionDataSource assetSource;
    public final RemoteCollectionDataSource remoteSource;
    public final LocalCollectionDataSource localSource;
    /**
     * Field names do not match their types: remoteCache holds a StickerCollectionStore,
     * downloadManager a ResultStore, and recentStore a StickerFileStore.
     */
    public final StickerCollectionStore remoteCache;
    public final ResultStore downloadManager;
    public final StickerKeyboardPreferences keyboardPreferences;
    public final StickerFileStore recentStore;

    public CollectionDataSources(
            @NonNull AssetCollectionDataSource assetSource,
            @NonNull RemoteCollectionDataSource remoteSource,
            @NonNull LocalCollectionDataSource localSource,
            @NonNull StickerCollectionStore remoteCache,
            @NonNull ResultStore downloadManager,
            @NonNull StickerKeyboardPreferences keyboardPreferences,
            @NonNull StickerFileStore recentStore
    ) {
        this.assetSource = assetSource;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
        this.remoteCache = remoteCache;
        this.downloadManager = downloadManager;
        this.keyboardPreferences = keyboardPreferences;
        this.recentStore = recentStore;
    }

}
