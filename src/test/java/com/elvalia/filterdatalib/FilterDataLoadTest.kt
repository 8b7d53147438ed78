/*
 * Runs ImageFilterDataProvider against a MarketBackendServer started locally, whose base URL is
 * written into the premium helper's remote values under cdn_base_url. It reads the provider's
 * Resource stream until it leaves loading and checks the merged list's ids, model classes,
 * origins, availability, name, adjust list and PRO count. It then loads one bundled filter and the
 * remote LUT through getFilterObservable and expects the LUT to end up as a non-empty local file.
 * Results arrive on the Robolectric main looper, so the test idles it by hand.
 */
package com.elvalia.filterdatalib

import android.os.Looper
import app.result2.Resource
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.GrayScaleFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.NegativeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The filter screen's data: the bundled filter_v3.json joined with the backend's (backend items
 * first, one id once), each model read as its own type, PRO items counted, and a filter's files
 * fetched through its downloader.
 */
@RunWith(RobolectricTestRunner::class)
class FilterDataLoadTest {

    /**
     * Polls for up to 15 seconds. Each round idles the main looper so posted emissions reach their
     * subscribers, returns the first non-null read, then sleeps 20 ms. A timeout throws
     * AssertionError instead of hanging.
     */
    private fun <T> awaitOnMain(read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no result")
    }

    @Test
    fun bundledAndBackendFiltersMakeTheLists() {
        val app = RuntimeEnvironment.getApplication()
        val server = MarketBackendServer().start()
        try {
            PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
            // The LUT path asserted below begins with this base URL, so the value is put in place
            // before the provider is created.
            PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
            val provider = ImageFilterDataProvider(app)
            var last: Resource<FilterResponse>? = null
            provider.getResponses().subscribe { last = it }

            // Loading emissions are skipped, and the wait ends on the first Resource that is not
            // loading, success or error alike; the next line checks which one it is.
            val result = awaitOnMain { last?.takeUnless { it.isLoading() } }
            assertTrue(result.isSuccess())
            val filters = result.data!!.filterList
            assertEquals(listOf("filter_negative", "filter_lut", "filter_gray", "filter_sepia"), filters.map { it.filterId })
            assertTrue(filters[0] is NegativeFilterModel && filters[1] is LookUpFilterModel && filters[2] is GrayScaleFilterModel)
            assertEquals(listOf(Origin.REMOTE, Origin.REMOTE, Origin.ASSET, Origin.ASSET), filters.map { it.origin })
            assertEquals(AvailableType.PRO, filters[0].availableType)
            assertEquals("Gray Tone", filters[2].filterName)
            assertEquals(listOf("Brightness"), result.data!!.adjustList.map { it.filterId })
            assertEquals(1, provider.proCount.value)

            // A bundled filter needs no file; a remote LUT is fetched through the file box first.
            var loaded: BaseFilterModel? = null
            provider.getFilterObservable(filters[2]).subscribe { loaded = it }
            assertTrue(awaitOnMain { loaded }.isSuccess)

            val lut = filters[1] as LookUpFilterModel
            assertEquals(server.baseUrl + "/imagefilterdata/lut_test.png", lut.filterLutPath)
            var lutLoaded: LookUpFilterModel? = null
            // Loading updates are ignored, so the wait returns only the final model, the one that
            // carries the downloaded file path.
            provider.getFilterObservable(lut).subscribe { if (!it.isLoading) lutLoaded = it as LookUpFilterModel }
            val lutResult = awaitOnMain { lutLoaded }
            assertTrue(lutResult.isSuccess)
            assertTrue(File(lutResult.filterLutFilePath!!).length() > 0)
            provider.release()
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop()
        }
    }
}
