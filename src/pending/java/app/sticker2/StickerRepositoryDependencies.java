/*
 * Bundles the nine collaborators a sticker repository needs into one immutable holder. These are
 * an Android Context, remote and local sources for market and collection data, a local category
 * source, keyboard preferences, a StickerFileStore and a FetchingDataStore. The constructor copies
 * each argument into a public final field with no null checks, so a holder can carry nulls.
 * Nothing here calls the collaborators; the holder only groups them for a consumer.
 */
package app.sticker2;

import android.content.Context;

import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource;
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource;
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource;
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource;

import app.market.FetchingDataStore;

import filestore.StickerFileStore;

/**
 * Every field is public and final, so the set of collaborators is fixed once constructed.
 */
public final class StickerRepositoryDependencies {

  public final Context context;

  public final RemoteMarketDataSource remoteMarketDataSource;

  public final StickerFileStore repository;

  public final RemoteCollectionDataSource remoteCollectionDataSource;

  public final LocalCollectionDataSource localCollectionDataSource;

  public final LocalCategoryDataSource localCategoryDataSource;

  public final StickerKeyboardPreferences keyboardPreferences;

  public final FetchingDataStore stickerStore;

  public final LocalMarketDataSource localMarketDataSource;

  /**
   * The parameter order matches the field order exactly. Swapping two arguments of the same type,
   * such as the two local data sources, would not be caught by the compiler only where their types
   * coincide, so keep the order.
   */
  public StickerRepositoryDependencies(Context context,
      RemoteMarketDataSource remoteMarketDataSource, StickerFileStore repository,
      RemoteCollectionDataSource remoteCollectionDataSource,
      LocalCollectionDataSource localCollectionDataSource,
      LocalCategoryDataSource localCategoryDataSource,
      StickerKeyboardPreferences keyboardPreferences, FetchingDataStore stickerStore,
      LocalMarketDataSource localMarketDataSource) {
    this.context = context;
    this.remoteMarketDataSource = remoteMarketDataSource;
    this.repository = repository;
    this.remoteCollectionDataSource = remoteCollectionDataSource;
    this.localCollectionDataSource = localCollectionDataSource;
    this.localCategoryDataSource = localCategoryDataSource;
    this.keyboardPreferences = keyboardPreferences;
    this.stickerStore = stickerStore;
    this.localMarketDataSource = localMarketDataSource;
  }
}
