/*
 * Builds a Retrofit StickerService on the backend's sticker path and reads the catalogue in two
 * steps. First it reads the list of market items, then the collection that the single metadata
 * entry points to. Both calls are RxJava Singles that the test blocks on, and Gson turns the JSON
 * into the app's models.
 */
package net.elvalia.marketlibrary

import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.google.gson.Gson
import net.elvalia.marketlibrary.backend.MarketBackendServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Job 4: the sticker market's catalogue, served by the local backend stand-in, reads through the
 * app's StickerService into market items and their collections.
 */
@RunWith(RobolectricTestRunner::class)
class MarketCatalogueTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun marketItemsAndTheirCollectionComeFromTheBackend() {
        // Built as ServiceProvider builds it, on the address the cdn_base_url setting holds.
        val apiUrl = server.baseUrl + "/stickerkeyboard/v2/"
        val service = Retrofit.Builder().client(OkHttpClient.Builder().build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(apiUrl).build()
            .create(StickerService::class.java)

        // single() fails unless the backend lists exactly one item.
        val item = service.getRemoteStickerMarketItems().blockingGet().single()
        assertEquals("animals", item.marketGroupId)
        assertEquals(AvailableType.FREE, item.availableType)
        // Preview images are given as absolute addresses on the server's own base URL.
        assertTrue(item.marketGroupPreviewImage.startsWith(server.baseUrl))

        val metadata = item.remoteStickerCategory.collectionMetadataList.single()
        // The address is built as collection/<folder>/<id>.json from the metadata and passed as a
        // full URL.
        val collection = service.getCollection(
            apiUrl + "collection/" + metadata.collectionFolderName + "/" + metadata.collectionId + ".json"
        ).blockingGet()
        assertEquals(metadata.collectionId, collection.collectionId)
        // The backend's collection holds two stickers, the same count the download test expects.
        assertEquals(2, collection.collectionStickers.size)
    }
}
