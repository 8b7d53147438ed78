/*
 * Builds the duotone items loader against a local market backend and returns its first settled
 * result. finalResult initializes PremiumHelper, sets the cdn_base_url remote value to the given
 * URL, then chains a file cache, a ZalvevexRepository, a Zalvevex and an ItemsDataLoader and
 * blocks on the first Resource that is not loading. The first test runs it against a started
 * server. The second runs it against the URL of a server that has already been stopped.
 */
package com.elvalia.duotonelib

import app.result2.Resource
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.elvalia.duotonelib.model.ItemResponseWrapper
import com.elvalia.duotonelib.model.Origin
import com.elvalia.duotonelib.zalvevex.ItemsDataLoader
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.google.gson.Gson
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The duotone list joins the bundled items and the backend's: only when both have answered is it a
 * success; a backend that can't be reached makes it an error, though the bundled items are read.
 */
@RunWith(RobolectricTestRunner::class)
class DuoToneItemsLoadTest {

    private fun finalResult(backendUrl: String): Resource<ItemResponseWrapper> {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The loader reads the backend address from this remote value, so the value is set after
        // initialize and before the loader chain below is built.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = backendUrl
        val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
        // Loading emissions are dropped. If no settled Resource arrives within 15 seconds, timeout
        // makes blockingFirst throw and the test fails rather than hanging.
        return ItemsDataLoader(Zalvevex(ZalvevexRepository(app, fileBox, Gson())))
            .loadItemResponseWrapper()
            .filter { !it.isLoading() }
            .timeout(15, TimeUnit.SECONDS)
            .blockingFirst()
    }

    @Test
    fun bundledAndBackendItemsMakeTheList() {
        val server = MarketBackendServer().start()
        try {
            val result = finalResult(server.baseUrl)
            assertTrue(result.isSuccess())
            val items = result.data!!.items!!
            // The list holds exactly the two bundled ids, in this order, and every item is marked
            // ASSET.
            assertEquals(listOf("duotone_local_1", "duotone_local_2"), items.map { it.id })
            assertTrue(items.all { it.origin == Origin.ASSET })
        } finally {
            server.stop()
        }
    }

    @Test
    fun unreachableBackendIsAnError() {
        val server = MarketBackendServer().start()
        // Starting and then stopping a server gives a URL that nothing listens on, so the backend
        // request cannot succeed.
        val deadUrl = server.baseUrl
        server.stop()

        val result = finalResult(deadUrl)
        assertTrue(result.isError())
        // Even as an error, the Resource still carries the two bundled items in its data.
        assertEquals(2, result.data!!.items!!.size)
    }
}
