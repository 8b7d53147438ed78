/*
 * Runs the sticker market list against a local backend server and the keyboard's own database. It
 * seeds one free and one pro pack and nests three fragments: market screen, then a pager
 * container, then the list, so the list sits two parents below its listener. The main looper is
 * polled until the adapter fills. The RecyclerView is then laid out at a fixed size so view
 * holders exist, and the test checks the row count and that a tap reaches the market screen. A
 * second test binds one card holder directly, and the teardown clears the seeded rows and
 * timestamp after every test.
 */
package net.elvalia.marketlibrary

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.adlib.AdController
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.adlib.AdManager
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.MarketDetailListener
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketAdapter
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketItemViewState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: with no ad to watch, the sticker market lists only its free packs, and tapping a pack
 * asks the market screen (the list's grandparent) to open its detail.
 */
@RunWith(RobolectricTestRunner::class)
class StickersMarketListTest {
    /**
     * Started when the class is built, so each test gets its own server; its baseUrl is written
     * into the cdn_base_url remote value before any fragment is created.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() {
        server.stop()
        // The keyboard's database and preferences are one per process: the packs go with the test.
        val app = RuntimeEnvironment.getApplication()
        // The test stamps this with the current time after seeding, and putting it back to 0 keeps
        // that stamp out of the next test.
        StickerKeyboardPreferences(app).setMarketServiceUpdateTime(0)
        val dao = DBServiceLocator.getDatabase(app).stickerMarketDao
        // The DAO call runs on a worker thread that is joined at once, so the rows are gone before
        // the next test begins.
        Thread { dao.clearStickerMarketEntities() }.apply { start() }.join()
    }

    /**
     * Gives every nesting level a FrameLayout with a generated id, so a child fragment can be
     * added into requireView().id right after commitNow.
     */
    open class Container : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    /**
     * Serves as the list's grandparent and listener; only onDetailUpdated is recorded, so the
     * assertion proves the tap arrives through that callback.
     */
    class MarketScreen : Container(), MarketDetailListener {
        val opened = mutableListOf<MarketDetailModel>()

        override fun onDetailClicked(marketDetailModel: MarketDetailModel) {}

        override fun onDetailUpdated(marketDetailModel: MarketDetailModel) {
            opened += marketDetailModel
        }
    }

    /**
     * The id fills the first, fifth and seventh arguments and the type the fourth; every other
     * field is a fixed blank, zero or constant shared by all packs, so packs differ only by id and
     * type.
     */
    private fun pack(id: String, type: String) = StickerMarketEntity(
        id, "", "", type, id, listOf(), id, "", 0, "", 4, listOf(), listOf("PHOTO"), 0
    )

    @Test
    fun onlyFreePacksAreListedAndATapOpensTheDetail() {
        val app = RuntimeEnvironment.getApplication()
        // PremiumHelper has to be initialized before getInstance is called on the next line, and
        // both come before the fragments start loading.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
        val free = pack("cats", "FREE")
        val dao = DBServiceLocator.getDatabase(app).stickerMarketDao
        // Two packs go in, one FREE and one PRO; the expected single row is the free one.
        Thread { dao.insertMarketEntities(listOf(free, pack("dogs", "PRO"))) }.apply { start() }.join()
        StickerKeyboardPreferences(app).setMarketServiceUpdateTime(System.currentTimeMillis())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val market = MarketScreen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        val pager = Container()
        // commitNow runs each transaction at once, so requireView() already has the parent's view
        // when the next child is added into it.
        market.childFragmentManager.beginTransaction().add(market.requireView().id, pager).commitNow()
        val list = StickersMarketFragment.newInstance()
        pager.childFragmentManager.beginTransaction().add(pager.requireView().id, list).commitNow()

        val recyclerView = list.requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView)
        // Polls for up to 10 s: idle runs posted main-thread work, and the sleep lets background
        // loads finish. On timeout the loop just ends, and the count assertion reports the
        // failure.
        val deadline = System.currentTimeMillis() + 10_000
        while ((recyclerView.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this step.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 1920)

        assertEquals(1, recyclerView.adapter!!.itemCount)
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Exactly one call is expected, with a model built from the same free entity that was
        // seeded.
        assertEquals(listOf<MarketDetailModel>(MarketDetailModel.Sticker(free)), market.opened)
    }

    @Test
    fun aPackCardShowsItsName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Builds a holder without a RecyclerView or fragment. The two nulls are passed as they
        // stand.
        val holder = StickersMarketAdapter.StickerViewHolder.create(FrameLayout(activity), null, null)
        holder.bind(StickersMarketItemViewState(pack("cats", "FREE"), null))
        // "cats" is the pack's id, which pack() also puts into the field the card shows as its
        // name.
        assertEquals("cats", holder.itemView.findViewById<TextView>(R.id.categoryNameTextView).text.toString())
    }
}
