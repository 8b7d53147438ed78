package com.elvalia.imagedriplib

import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.imagedriplib.view.drip.zalvevex.DripDataLoader
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItemType
import com.elvalia.imagedriplib.view.main.model.Origin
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

/** Drip: the drip list joins the bundled drips and the backend's; the first and last are the row's ends. */
@RunWith(RobolectricTestRunner::class)
class DripDataLoadTest {

    @Test
    fun bundledAndBackendDripsMakeTheList() {
        val server = MarketBackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
            PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
            val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
            val result = DripDataLoader(Zalvevex(ZalvevexRepository(app, fileBox, Gson())))
                .loadDripData()
                .filter { !it.isLoading() }
                .timeout(15, TimeUnit.SECONDS)
                .blockingFirst()

            assertTrue(result.isSuccess())
            val drips = result.data!!.dripDataModelList.map { it.drip }
            assertEquals(listOf("drip_asset_1", "drip_asset_2"), drips.map { it.dripId })
            assertTrue(drips.all { it.origin == Origin.ASSET })
            assertEquals(listOf(DripItemType.START, DripItemType.END), drips.map { it.itemType })
        } finally {
            server.stop()
        }
    }
}
