/*
 * Builds the sticker market's StickerMarketRepository by hand over an in-memory Room database,
 * with cdn_base_url pointing at a MarketBackendServer started for each test instance. Each test
 * refreshes the market through StickerMarketUpdater and then calls downloadStickers. Completion is
 * watched through FetchingMarketCacheController under the item's group id, and the detail view
 * state reads from that same controller. Each test closes its database when it ends.
 */
package net.elvalia.marketlibrary

import androidx.room.Room
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.domain.StickerMarketUpdater
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import downloader.FileDownloader
import com.elvalia.filebox.core.DirectoryType
import filebox.provider.FileBoxProvider
import java.io.File
import java.util.concurrent.TimeUnit
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 4: with the cdn_base_url setting on the backend stand-in, the sticker market's items come
 * from the backend into the store, and downloading an item saves its collection's stickers as
 * files and the collection as downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class StickerMarketDownloadTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /** The sticker market over an in-memory store, with cdn_base_url set to the backend stand-in. */
    private inner class Market {
        val app = RuntimeEnvironment.getApplication()

        init {
            PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
            PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        }

        // An in-memory database starts empty for each Market and is gone once it is closed.
        val db = Room.inMemoryDatabaseBuilder(app, StickerKeyboardDatabase::class.java).build()
        val localCollections = LocalCollectionDataSource(db.stickerCollectionDao)
        val cache = FetchingMarketCacheController()
        val preferences = StickerKeyboardPreferences(app)
        val repository = StickerMarketRepository(
            app, RemoteMarketDataSource(), FileDownloader(app), RemoteCollectionDataSource(), localCollections,
            LocalCategoryDataSource(db.stickerCategoryDao), preferences, cache, LocalMarketDataSource(db.stickerMarketDao)
        )
    }

    @Test
    fun marketItemIsListedAndItsCollectionDownloaded() = with(Market()) {
        // refreshMarket can emit more than once. This takes the first emission with non-empty
        // data, within 10 seconds.
        val items = StickerMarketUpdater(repository, preferences).refreshMarket()
            .filter { it.data?.isNotEmpty() == true }
            .timeout(10, TimeUnit.SECONDS).blockingFirst().data!!
        val animals = items.single()
        assertEquals("animals", animals.marketGroupId)

        // The download reports its result through the cache, not through a return value.
        repository.downloadStickers(animals)
        // Only a success result under the animals key ends the wait.
        val result = cache.observeMarketResults("animals").filter { it.isSuccess() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst().data!!
        assertEquals(2, result.downloadedStickerCount)
        // The detail screen reads the same cache entry as its download percent.
        val detailState = StickerMarketDetailFragmentViewState(MarketDetailModel.Sticker(animals), cache.getResult("animals"))
        // Once both stickers are downloaded, the percent works out to 100.
        assertEquals(100, detailState.getDownloadPercent())

        // Collection 101 is the one collection the backend serves for the item.
        val ids = localCollections.getDownloadedStickerCollectionIds().filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf(101), ids)
        // The stickers are saved as files under file_box in external storage, so there are at
        // least two files there.
        assertTrue(FileBoxProvider.getInstance(app, DirectoryType.EXTERNAL).fileStorage.getFolder("file_box").listFiles()!!.size >= 2)
        db.close()
    }

    @Test
    fun itemWithACollectionTheBackendLacksStaysFailed() = with(Market()) {
        val animals = StickerMarketUpdater(repository, preferences).refreshMarket()
            .filter { it.data?.isNotEmpty() == true }
            .timeout(10, TimeUnit.SECONDS).blockingFirst().data!!.single()

        // Collection 999 is not on the backend; collection 101 still downloads and is saved.
        repository.downloadStickers(animals.copy(collectionMetadataList = animals.collectionMetadataList + CollectionMetadata(999, "animals")))
        // Waiting for collection 101 to be stored shows that the download ran.
        localCollections.getDownloadedStickerCollectionIds().filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The fixed pause gives the missing collection time to leave its result in the cache
        // before it is read.
        Thread.sleep(1000)

        // The item is not reported complete, so its download can be started again.
        assertTrue(cache.getResult("animals")!!.isError())
        db.close()
    }
}
