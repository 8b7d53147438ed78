package app.sticker3

import android.content.Context
import app.dispatch.CysaTixFragment
import app.market.FetchingDataStore
import app.result.store.ResultStore
import app.sticker.StickerCollectionStore
import app.sticker2.StickerRepositoryDependencies
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import filestore.StickerFileStore
import sticker.collection.CollectionDataSources
import usecase.CategoryUseCase
import usecase.CollectionUseCase
import usecase.MarketUseCase

/**
 * Builds all sticker data sources and use cases once, sharing one database and preferences object.
 */
class StickerKeyboardRepository(context: Context) {


    val preferences: StickerKeyboardPreferences

    val assetCategoryDataSource: AssetCategoryDataSource

    val categoryRepository: CategoryUseCase

    val marketRepository: StickerRepositoryDependencies

    val stickerRepository: MarketUseCase

    val collectionRepository: CollectionUseCase

    /**
     * Double-checked locking: the volatile read skips the lock once set, and the second check
     * inside prevents two instances under a race.
     */
    companion object InstanceProvider {

        @Volatile
        private var instance: StickerKeyboardRepository? = null

        fun getInstance(
            context: Context
        ): StickerKeyboardRepository {
            return instance ?: synchronized(this) {
                // Application context is kept so no activity is held by the singleton.
                instance ?: StickerKeyboardRepository(
                    context.applicationContext
                ).also { instance = it }
            }
        }
    }


    val dataMapper: FetchingDataStore

    init {
        val app = context.applicationContext
        // Data sources built below share this database's DAOs, so they all see the same tables.
        val db = DBServiceLocator.getDatabase(context)
        preferences = StickerKeyboardPreferences(context)
        assetCategoryDataSource = AssetCategoryDataSource()
        val remoteCategoryDataSource = RemoteCategoryDataSource()
        val localCategoryDataSource = LocalCategoryDataSource(
            stickerCategoryDao = db.stickerCategoryDao
        )

        categoryRepository = CategoryUseCase(
            cysaTixFragment = CysaTixFragment(
                app = app,
                assetCategoryDataSource = assetCategoryDataSource,
                remoteCategoryDataSource = remoteCategoryDataSource,
                localCategoryDataSource = localCategoryDataSource,
                preferences = preferences
            ),
            preferences = preferences
        )


        // One file store is passed to both collection and market dependencies so they share
        // storage.
        val fileIOWorker = StickerFileStore(app)
        val localDataReliabilityChecker = DataReliabilityChecker(
            stickerCollectionDao = db.stickerCollectionDao
        )

        val localCollectionDataSource = LocalCollectionDataSource(
            stickerCollectionDao = db.stickerCollectionDao
        )

        // Same remote and local collection sources are reused by the market dependencies below;
        // constructing separate ones would split their state.
        val remoteCollectionDataSource = RemoteCollectionDataSource()
        collectionRepository = CollectionUseCase(
            context = app,
            collectionDataSources = CollectionDataSources(
                assetCollectionDataSource = AssetCollectionDataSource(),
                remoteCollectionDataSource = remoteCollectionDataSource,
                localCollectionDataSource = localCollectionDataSource,
                stickerCollectionStore = StickerCollectionStore(),
                resultStore = ResultStore(),
                preferences = preferences,
                fileIOWorker = fileIOWorker
            ),
            downloadIOWorker = preferences,
            localDataReliabilityChecker = localDataReliabilityChecker
        )


        // Must exist before marketRepository, which takes it as its fetching store.
        dataMapper = FetchingDataStore()


        marketRepository = StickerRepositoryDependencies(
            context = app,
            remoteMarketDataSource = RemoteMarketDataSource(),
            fileIOWorker = fileIOWorker,
            remoteCollectionDataSource = remoteCollectionDataSource,
            localCollectionDataSource = localCollectionDataSource,
            localCategoryDataSource = localCategoryDataSource,
            downloadIOWorker = preferences,
            fetchingDataStore = dataMapper,
            localMarketDataSource = LocalMarketDataSource(
                stickerMarketDao = db.stickerMarketDao
            )
        )

        // Built last because it depends on marketRepository.
        stickerRepository = MarketUseCase(
            marketRepository = marketRepository,
            preferences = preferences
        )
    }
}
