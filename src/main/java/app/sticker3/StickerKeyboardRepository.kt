/*
 * Builds one process-wide set of sticker data objects over a single database and file downloader,
 * and gives the keyboard thin methods for categories, collections, seen flags and the market. The
 * init block wires asset, remote and local sources into category, collection and market
 * repositories, each wrapped by an updater or use case. Several of these pieces are built once and
 * shared between the repositories. getInstance hands out the shared instance. Every public method
 * forwards to one of these objects, so threading, caching and error reporting come from them.
 */
package app.sticker3

import android.content.Context
import app.result.Resource
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.domain.StickerCategoryUpdater
import com.elvalia.stickerlibdata.domain.StickerCollectionUsecase
import com.elvalia.stickerlibdata.domain.StickerMarketUpdater
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCacheController
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCacheController
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
import downloader.FileDownloader
import io.reactivex.Observable

/**
 * The constructor is public, so building one directly bypasses getInstance and creates a second
 * set of repositories beside the shared instance.
 */
class StickerKeyboardRepository(context: Context) {


    /**
     * One preferences object is handed to each repository, updater and use case built below.
     */
    val preferences: StickerKeyboardPreferences

    /**
     * Kept as a field because getCategoryName reads names from it directly.
     */
    val assetCategoryDataSource: AssetCategoryDataSource

    val categoryRepository: StickerCategoryUpdater

    val marketRepository: StickerMarketRepository

    val stickerRepository: StickerMarketUpdater

    val collectionRepository: StickerCollectionUsecase

    companion object InstanceProvider {

        /**
         * Volatile makes a reference written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var instance: StickerKeyboardRepository? = null

        fun getInstance(
            context: Context
        ): StickerKeyboardRepository {
            // Double-checked: the unlocked read serves the common case, and the second check
            // inside synchronized stops two racing first callers from each building an instance.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so this process-wide object holds no
                // Activity or other short-lived context.
                instance ?: StickerKeyboardRepository(
                    context.applicationContext
                ).also { instance = it }
            }
        }
    }


    /**
     * The same instance goes into the market repository, is returned by
     * getFetchingMarketCacheController and is read by getMarketDownloadStatus.
     */
    val dataMapper: FetchingMarketCacheController

    init {
        val app = context.applicationContext
        // The database's DAOs back the local category, collection and market sources created
        // below.
        val db = DBServiceLocator.getDatabase(context)
        preferences = StickerKeyboardPreferences(context)
        assetCategoryDataSource = AssetCategoryDataSource()
        val remoteCategoryDataSource = RemoteCategoryDataSource()
        val localCategoryDataSource = LocalCategoryDataSource(
            stickerCategoryDao = db.stickerCategoryDao
        )

        categoryRepository = StickerCategoryUpdater(
            categoryRepository = StickerCategoryRepository(
                context = app,
                assetCategoryDataSource = assetCategoryDataSource,
                remoteCategoryDataSource = remoteCategoryDataSource,
                localCategoryDataSource = localCategoryDataSource,
                stickerKeyboardPreferences = preferences
            ),
            keyboardPreferences = preferences
        )


        // One downloader is shared by the collection and market repositories.
        val fileIOWorker = FileDownloader(app)
        val localDataReliabilityChecker = DataReliabilityChecker(
            stickerCollectionDao = db.stickerCollectionDao
        )

        val localCollectionDataSource = LocalCollectionDataSource(
            stickerCollectionDao = db.stickerCollectionDao
        )

        // Like the local collection source, this remote one is passed to both the collection
        // repository and the market repository.
        val remoteCollectionDataSource = RemoteCollectionDataSource()
        collectionRepository = StickerCollectionUsecase(
            context = app,
            stickerCollectionRepository = StickerCollectionRepository(
                assetCollectionDataSource = AssetCollectionDataSource(),
                remoteCollectionDataSource = remoteCollectionDataSource,
                localCollectionDataSource = localCollectionDataSource,
                downloadingCacheController = DownloadingCacheController(),
                fetchingCacheController = FetchingCacheController(),
                stickerKeyboardPreferences = preferences,
                fileDownloader = fileIOWorker
            ),
            stickerKeyboardPreferences = preferences,
            reliabilityChecker = localDataReliabilityChecker
        )


        // Created before marketRepository because it is passed into it.
        dataMapper = FetchingMarketCacheController()


        marketRepository = StickerMarketRepository(
            context = app,
            remoteMarketDataSource = RemoteMarketDataSource(),
            fileDownloader = fileIOWorker,
            remoteCollectionDataSource = remoteCollectionDataSource,
            localCollectionDataSource = localCollectionDataSource,
            localCategoryDataSource = localCategoryDataSource,
            stickerKeyboardPreferences = preferences,
            fetchingMarketCacheController = dataMapper,
            localMarketDataSource = LocalMarketDataSource(
                stickerMarketDao = db.stickerMarketDao
            )
        )

        // Wraps marketRepository, so it has to be built after it.
        stickerRepository = StickerMarketUpdater(
            marketRepository = marketRepository,
            keyboardPreferences = preferences
        )
    }

    /** The keyboard's categories: the built-in ones with those saved from the backend, refreshed when due. */
    fun observeCategories(): Observable<Resource<List<StickerCategory>>> = categoryRepository.refreshCategories()

    /**
     * Looks names up only in the asset source, not in categories saved locally or fetched
     * remotely.
     */
    fun getCategoryName(categoryId: String): String = assetCategoryDataSource.provideCategoryName(categoryId)

    /**
     * Seen flags are read from and written to the preferences object, keyed by collection id.
     */
    fun isNewCollectionSeen(collectionId: Int): Boolean = preferences.isNewCollectionSeen(collectionId)

    fun markCollectionSeen(collectionId: Int) = preferences.setNewCollectionSeen(collectionId)

    /**
     * The metadata list is passed through unchanged; which collections come back depends on the
     * use case.
     */
    fun observeCollections(collectionMetadataList: List<CollectionMetadata>) =
        collectionRepository.getStickerCollections(collectionMetadataList)

    fun downloadCollection(item: CollectionNotDownloadedItem) = collectionRepository.removeNotDownloadedCollection(item)

    /** The sticker market's items, refreshed from the backend when due. */
    fun observeMarketItems() = stickerRepository.refreshMarket()

    fun getFetchingMarketCacheController(): FetchingMarketCacheController = dataMapper

    /**
     * Goes to the market repository directly rather than through the market updater used by
     * observeMarketItems.
     */
    fun downloadMarketItem(marketItem: StickerMarketEntity) = marketRepository.downloadStickers(marketItem)

    /** A market item's download, as the fetching cache records it. */
    fun getMarketDownloadStatus(marketGroupId: String) = dataMapper.observeMarketResults(marketGroupId)
}
