/*
 * Drives AdjustViewModel against a local market backend. It waits for the first non-empty list
 * state and checks the first row's filter, icon and text. It then selects that row twice and
 * checks the update event and row flags each time. States arrive through filterValuesSubject, and
 * the latest one is kept in last.
 */
package app.adjust

import adjust.event.AdjustListUpdateEvent
import adjust.state.AdjustListViewState
import android.os.Looper
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The adjust tab's list: rows made from the filter data's adjust list, and a picked row posted as
 * selected with the previous and the new position, so the list redraws both.
 */
@RunWith(RobolectricTestRunner::class)
class AdjustViewModelTest {

    /**
     * Runs the main looper's queued work, then retries read every 20 ms until it returns a
     * non-null value. It fails with AssertionError after 15 seconds. Idling is what lets work
     * posted to the main thread deliver new states.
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
    fun pickingAnAdjustRowPostsItSelected() {
        val app = RuntimeEnvironment.getApplication()
        val server = MarketBackendServer().start()
        try {
            PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
            // The server address is set before the provider is created, so the provider's loads go
            // to this server.
            PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
            val provider = ImageFilterDataProvider(app)
            val viewModel = AdjustViewModel(provider)
            var last: AdjustListViewState? = null
            viewModel.filterValuesSubject.subscribe { last = it }

            // Early states can carry an empty list, so the wait skips them.
            val list = awaitOnMain { last?.takeIf { it.adjustItemViewStateList.isNotEmpty() } }
            val row = list.adjustItemViewStateList[0]
            assertEquals("Brightness", row.adjustModel.filterId)
            assertEquals(R.drawable.ic_brightness, row.adjustIconDrawableRes)
            assertEquals(R.string.effect_lib_brightness, row.adjustTextStringRes)
            assertFalse(row.isSelected)

            val picked = row.copy(filterValue = FilterValue.Progress(30f))
            viewModel.selectFilter(picked, false)
            // A previous position of -1 means no row was selected yet. Row 0 becomes selected and
            // keeps the very FilterValue object that was picked.
            assertEquals(AdjustListUpdateEvent.SelectionChanged(-1, 0, false), last!!.adjustListUpdateEvent)
            assertTrue(last!!.adjustItemViewStateList[0].isSelected)
            assertSame(picked.filterValue, last!!.adjustItemViewStateList[0].filterValue)

            viewModel.selectFilter(picked, true)
            // Picking the same row again reports 0 as both the old and the new position, along
            // with the flag passed to selectFilter.
            assertEquals(AdjustListUpdateEvent.SelectionChanged(0, 0, true), last!!.adjustListUpdateEvent)
            provider.release()
        } finally {
            server.stop()
        }
    }
}
