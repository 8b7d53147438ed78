/*
 * Hosts MainMarketFragment, configured for fonts only, in a bare FragmentActivity, against a
 * MarketBackendServer started for each test instance. The first test lists the backend's font
 * pack, opens its detail and reads the pack back from the detail's arguments. The second test
 * binds one card view holder directly and needs no backend. The third test puts a detail on
 * screen, recreates the activity and checks that back still removes the restored detail. This
 * class does not extend BackendEditorTest, so it carries its own copies of idleUntil and
 * allChildren.
 */
package net.elvalia.marketlibrary

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.MarketItem
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: the font market (as the text editor opens it) lists the backend's font packs, and a tap
 * on a pack opens its detail over the list.
 */
@RunWith(RobolectricTestRunner::class)
class FontMarketScreenTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Drains the main looper every 20 ms until the condition holds or 10 seconds pass. It returns
     * without error on timeout.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Lists every fragment below this one, depth first, each before its children.
     */
    private fun Fragment.allChildren(): List<Fragment> =
        childFragmentManager.fragments.flatMap { listOf(it) + it.allChildren() }

    /** Points the market at this run's backend, with the ad controller the screens ask for. */
    private fun useTheMarketBackend() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
    }

    @Test
    fun fontPacksAreListedAndATapOpensTheDetail() {
        useTheMarketBackend()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val market = MainMarketFragment.newInstance(MarketFragmentConfiguration(listOf(MarketType.FONTS)))
        // commitNow attaches the market at once, so its child fragments can be looked for right
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        idleUntil { market.allChildren().any { it is FontsMarketFragment && it.view != null } }
        val list = market.allChildren().filterIsInstance<FontsMarketFragment>().single()
        val recyclerView = list.requireView().findViewById<RecyclerView>(R.id.rvContent)
        // The adapter fills only after the backend answers, so this waits for at least one item.
        idleUntil { (recyclerView.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out gives the list view holders, which the tap below needs.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 1920)

        assertEquals(1, recyclerView.adapter!!.itemCount)
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = market.childFragmentManager.fragments.filterIsInstance<FontMarketDetailFragment>().single()
        // The detail receives its pack as a Parcelable under this key. Reading it back shows which
        // pack the tap selected.
        val model = detail.requireArguments().getParcelable<MarketDetailModel.Font>("KEY_BUNDLE_MARKET_DETAIL_MODEL")!!
        assertEquals("classic", model.marketItem.marketGroupId)
        // The fonts keep the order in which the backend lists them.
        assertEquals(listOf("serif_free", "mono_pro"), model.marketItem.fontItemList.map { it.fontId })
    }

    @Test
    fun aPackCardShowsItsButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A free pack with empty strings and lists is enough to bind. The second argument of the
        // view state is null.
        val state = FontsMarketItemViewState(MarketItem("classic", "Classic", AvailableType.FREE, "", "", listOf(), listOf(), listOf()), null)
        // The holder is created on a plain FrameLayout parent with both callbacks null, so no tap
        // is handled here.
        val holder = FontsMarketAdapter.FontsMarketViewHolder.create(FrameLayout(activity), null, null)
        holder.bind(state)
        // The expected label comes from the view state's own getButtonText. The check is that bind
        // writes that label into actionButton, not what the label says.
        assertEquals(state.getButtonText(activity), holder.itemView.findViewById<TextView>(R.id.actionButton).text.toString())
    }

    @Test
    fun afterRecreationTheDetailsBackShowsTheListAgain() {
        useTheMarketBackend()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val market = MainMarketFragment.newInstance(MarketFragmentConfiguration(listOf(MarketType.FONTS)))
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        // onDetailUpdated opens the detail straight from a model, without a tap on the list.
        market.onDetailUpdated(MarketDetailModel.Font(MarketItem("classic", "Classic", AvailableType.FREE, "", "", emptyList(), emptyList(), emptyList())))
        shadowOf(Looper.getMainLooper()).idle()

        // recreate tears down and rebuilds the activity, so the fragments come back from saved
        // state and the old market reference no longer applies.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The restored market is looked up again, in the new activity's fragment manager.
        val restored = controller.get().supportFragmentManager.fragments.filterIsInstance<MainMarketFragment>().single()
        restored.childFragmentManager.fragments.filterIsInstance<FontMarketDetailFragment>().single().binding.buttonBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restored.childFragmentManager.fragments.none { it is FontMarketDetailFragment })
    }
}
