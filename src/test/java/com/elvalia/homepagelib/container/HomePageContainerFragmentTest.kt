/*
 * Hosts HomePageContainerFragment in a Robolectric FragmentActivity and checks which child page it
 * shows and what it reports back. host() adds the container after registering a fragment-result
 * listener, so every result the container posts under its observe key lands in a list. opened()
 * builds the expected list by parsing the same deep-link URIs. newHomePage() saves NEW settings
 * and installs a HomePageInitializer before calling host(), and settle() advances both the looper
 * and wall time so background loads finish. The initializer and the remote-config property are
 * process-wide, so reset() clears both after every test.
 */
package com.elvalia.homepagelib.container

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.collage_frame.MyApplication
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagelib.FourButtonFabClickListener
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.MultiActionClickListener
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.SideMainButtonClickListener
import com.elvalia.homepagelib.SideThreeButtonClickListener
import com.elvalia.homepagelib.SideTwoButtonClickListener
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.initializer.HomePageState
import com.elvalia.homepagelib.settings.SettingsData
import com.elvalia.homepagelib.settings.SettingsDataSource
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import java.time.Duration

/**
 * The home page container as its host adds it: with the new home page selected it shows the
 * template page built from the bundled template, and a tool tile hands its link on to the host;
 * without an initializer it shows the old home page, whose tiles do the same.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageContainerFragmentTest {

    @After
    fun reset() {
        // The old-page tests expect no initializer, so one left set by a new-page test would
        // change which page they get.
        HomePageInitializer.instance = null
        // Clearing the property keeps one test's remote template out of the tests that expect the
        // bundled one.
        System.clearProperty("remoteconfig.KEY_HOME_PAGE")
    }

    private fun host(): Pair<FragmentActivity, MutableList<HomePageContainerFragmentResult?>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val results = mutableListOf<HomePageContainerFragmentResult?>()
        // The listener follows the activity's lifecycle and reads the parcelable under the
        // container's bundle key; a missing entry is recorded as null and fails the list
        // comparison.
        activity.supportFragmentManager.setFragmentResultListener("OBSERVE_KEY_HOME_PAGE_CONTAINER", activity) { _, bundle ->
            results.add(bundle.getParcelable("BUNDLE_KEY_HOME_PAGE_CONTAINER"))
        }
        // commitNow runs the transaction at once, so the container is attached before host()
        // returns and the caller can look it up.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomePageContainerFragment()).commitNow()
        return activity to results
    }

    /** What the host gets when the links open, in order. */
    private fun opened(vararg links: DeepLinks) =
        links.map { HomePageContainerFragmentResult.DeepLink(LyrebirdDeepLink.getInstance().parseDeepLink(it.uri)) }

    /**
     * Twenty rounds of 50 ms on the looper plus 50 ms of real sleep give about one second on both
     * clocks, so work posted back from other threads gets to run.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Collects every TextView's text depth-first in child order, so assertions can check what is
     * on screen without knowing view ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth-first, whose text matches exactly, or null when none does;
     * the callers then click its parent or its enclosing card.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Settings and the initializer are in place before host() creates the container, so the
     * container sees them when it chooses its page.
     */
    private fun newHomePage(): Triple<FragmentActivity, MutableList<HomePageContainerFragmentResult?>, HomePageTemplateFragment> {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        // runBlocking waits until the NEW choice is saved before the initializer and container are
        // built.
        runBlocking {
            SettingsDataSource.getInstance(application)
                .saveSettingsData(SettingsData(HomePageType.NEW, HomePageType.NEW, true))
        }
        HomePageInitializer.instance = HomePageInitializer(application, HomePageState.NewHomePage(HomePageType.NEW))
        val (activity, results) = host()
        settle()
        // single() requires the activity to hold only the container, and the container to hold
        // exactly one child page.
        val container = activity.supportFragmentManager.fragments.single() as HomePageContainerFragment
        return Triple(activity, results, container.childFragmentManager.fragments.single() as HomePageTemplateFragment)
    }

    @Test
    fun templatePageShowsTheBundledTemplateAndATileOpensItsLink() {
        val (_, results, page) = newHomePage()
        // Texts are gathered once after settling, so everything checked below must already be
        // rendered.
        val shown = texts(page.requireView())
        // The top bar's title, the bundled template's first tools (the "new" one with its badge),
        // its two stories and the gallery's title.
        for (text in listOf("Collage Frame", "Collage", "Edit", "Double Exposure", "Pop Art", "NEW", "Magic", "Drip", "Gallery")) {
            // The message carries every collected text, so a failure shows what the page rendered
            // instead.
            assertTrue("$text in $shown", text in shown)
        }

        (find(page.requireView(), "Edit")!!.parent as View).performClick()
        // The click goes to the label's parent, the tile itself. Settling lets its result travel
        // back through the fragment-result listener before the list is compared.
        settle()
        // Exactly one result, EDIT, shows that the tile sent its own link once.
        assertEquals(opened(DeepLinks.EDIT), results)
    }

    @Test
    fun withoutInitializerTheOldHomePageIsShownAndATileOpensItsLink() {
        val (activity, results) = host()
        settle()
        val container = activity.supportFragmentManager.fragments.single() as HomePageContainerFragment
        // With no initializer the container's only child is HomePageFragment, whose root view is
        // the HomePageView.
        val page = container.childFragmentManager.fragments.single() as HomePageFragment
        val view = page.requireView() as HomePageView
        assertTrue(texts(view).containsAll(listOf("Pop Art", "Collage", "Edit", "Magic")))

        // frameOne is the grid's first tile and is expected to send POP_ART.
        view.binding.frameView.frameOne.performClick()
        settle()
        assertEquals(opened(DeepLinks.POP_ART), results)
    }

    /**
     * The old page's button listeners, built as the page builds them over its binding: each hands
     * its button's link on to the host.
     */
    @Test
    fun theOldHomePagesButtonListenersHandTheirButtonsLinksOn() {
        val (activity, results) = host()
        settle()
        val container = activity.supportFragmentManager.fragments.single() as HomePageContainerFragment
        val view = (container.childFragmentManager.fragments.single() as HomePageFragment).requireView() as HomePageView
        // The grid binding is shared by all five listeners, as the page wires them.
        val grid = view.binding.frameView
        // Each listener is invoked directly, and the order of this list fixes the order of the
        // expected links: COLLAGE, EDIT, DOUBLE_EXPOSURE, POP_ART, MAGIC.
        listOf(SideMainButtonClickListener(view, grid), MultiActionClickListener(0, view, grid), SideTwoButtonClickListener(view, grid),
            SideThreeButtonClickListener(view, grid), FourButtonFabClickListener(0, view, grid)).forEach { it.onClick(view) }
        settle()
        assertEquals(opened(DeepLinks.COLLAGE, DeepLinks.EDIT, DeepLinks.DOUBLE_EXPOSURE, DeepLinks.POP_ART, DeepLinks.MAGIC), results)
    }

    /**
     * A template from remote config (the stand-in hands the run's value) with the widgets the
     * bundled one lacks: each shows its content, and a tap hands its link to the host. The screen
     * is tall enough for the whole list to be laid out.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun remoteTemplateShowsItsWidgetsAndATapOpensTheLink() {
        // The property is set before newHomePage so the template page finds a remote template. Its
        // five components cover the horizontal, carousel, features, horizontal_square and
        // single_card widgets, and their items carry the deep link under different fields: key,
        // url, id or the card's id.
        System.setProperty(
            "remoteconfig.KEY_HOME_PAGE",
            """{"themeName": "dark", "topBar": {}, "components": [
              {"type": "horizontal", "title": {"imageUri": "text://Try these"}, "items": [
                {"type": "static", "key": "${DeepLinks.SPIRAL.uri}", "showBadge": true,
                 "firstUri": "res://texture_09", "secondUri": "res://square_texture_01"}]},
              {"type": "carousel", "items": [
                {"type": "static", "url": "${DeepLinks.SPIRAL.uri}", "image": "res://texture_09",
                 "placeholder": "res://square_texture_01"}]},
              {"type": "features", "title": {"textRes": "text://Featured"}, "items": [
                {"type": "static", "url": "${DeepLinks.SKETCH.uri}", "isNew": true,
                 "title": "res://texture_09", "subtitle": "res://square_texture_01"}]},
              {"type": "horizontal_square", "title": {"text": "text://Squares"}, "items": [
                {"type": "static", "id": "${DeepLinks.MIRROR.uri}", "url": "res://texture_09",
                 "placeholder": "res://square_texture_01"}]},
              {"type": "single_card", "id": "${DeepLinks.MAGIC.uri}", "title": "text://Magic card",
               "subtitle": "text://Try the magic", "image": "res://texture_09",
               "images": ["res://square_texture_01", "res://texture_09"]}
            ]}"""
        )
        // The widgets' transitions loop without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // newHomePage runs with the paused choreographer, so laying out the list does not spin on
        // the looping transitions.
        val (_, results, page) = newHomePage()
        val shown = texts(page.requireView())
        // The horizontal widget's title, its item's name and badge, the carousel item's texts, the
        // feature's title, name and badge, the squares' title and loaded image, the single card's
        // texts.
        for (text in listOf("Try these", "Spiral", "Turn your photo into a spiral", "Try now", "Featured", "Sketch",
            "Squares", "Magic card", "Try the magic")) {
            assertTrue("$text in $shown", text in shown)
        }

        // Two NEW badges: one from the horizontal item's showBadge and one from the feature item's
        // isNew.
        assertEquals(2, shown.count { it == "NEW" })
        // The carousel's page indicator follows its list: a dot per item.
        assertEquals(1, page.requireView().findViewById<ScrollingPagerIndicator>(R.id.indicator).dotCount)
        val square = page.requireView().findViewById<ImageView>(R.id.imageViewStaticItem)
        assertNotNull(square.drawable)
        // Each entry is either a text to search for or, for the square item that has no text of
        // its own, its image view; the order matches the expected links.
        for (item in listOf("Spiral", "Turn your photo into a spiral", "Sketch", square, "Magic card")) {
            var card = item as? View ?: find(page.requireView(), item as String)!!
            // Climbs from the found view to its enclosing CardView, where each widget's click is
            // handled; it throws if no CardView encloses the view.
            while (card !is androidx.cardview.widget.CardView) card = card.parent as View
            card.performClick()
            // Settling after each click keeps the results in click order.
            settle()
        }
        // SPIRAL appears twice because both the horizontal item and the carousel item link to it.
        assertEquals(opened(DeepLinks.SPIRAL, DeepLinks.SPIRAL, DeepLinks.SKETCH, DeepLinks.MIRROR, DeepLinks.MAGIC), results)
    }
}
