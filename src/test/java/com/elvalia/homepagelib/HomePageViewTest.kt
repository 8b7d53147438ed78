/*
 * Builds HomePageView on an AppCompat-themed context under TestPremiumApplication and records
 * every DeepLinkResult its listener receives. One test sets a five-button config in which only the
 * fifth button carries a segmentation link, then clicks frameFour and the footer. The other test
 * clicks frameOne and the footer with no config set. The expected result is the linked tile's deep
 * link alone in the first case and nothing in the second.
 */
package com.elvalia.homepagelib

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.button.FiveButtonConfig
import app.homepage.StoryItemBinding2
import app.misc.BottomButtonConfig
import app.misc.MainButton
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.homepagelib.buttonconfig.ButtonBackground
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.telriro.premiumhelper.TestPremiumApplication

/** The home page view: a tile's click hands its deep link to the listener; a tile without a link, or a tap before the config arrives, does nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class HomePageViewTest {

    @Test
    fun tileClickOpensItsDeepLink() {
        // Wrapped in Theme_AppCompat so that AppCompat attributes resolve when the view inflates.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        fun button(title: Int, link: String) = MainButton(title, 0, ButtonBackground.GREEN, link)
        val config = FiveButtonConfig(button(HomePageStrings.eraser, ""), button(HomePageStrings.saved_sessions, ""),
            button(HomePageStrings.light_fx_title, ""), button(HomePageStrings.pip_lib_pip, ""),
            button(HomePageStrings.double_exposure_title, "https://app.example/segmentation?tab=motion&hasMotion=true"), false)
        val view = HomePageView(context)
        val opened = mutableListOf<DeepLinkResult?>()
        view.deepLinkListener = { opened.add(it) }

        view.setHomePageConfig(HomePageConfig(emptyList(), config, BottomButtonConfig(null, null, null, null, null), Mode.LIGHT))
        // Of these two clicks, only frameFour yields a result: the fifth button's segmentation
        // link, read as type MOTION with hasMotion true from its query.
        view.binding.frameView.frameFour.performClick()
        view.binding.footerLayout.performClick()

        assertEquals(View.VISIBLE, view.binding.frameView.root.visibility)
        assertEquals(context.getString(HomePageStrings.eraser), (view.binding.frameView as StoryItemBinding2).title3.text.toString())
        assertEquals(listOf(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true)), opened)
    }

    @Test
    fun aTapBeforeTheConfigArrivesDoesNothing() {
        val view = HomePageView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat))
        val opened = mutableListOf<DeepLinkResult?>()
        view.deepLinkListener = { opened.add(it) }

        view.binding.frameView.frameOne.performClick()
        view.binding.footerLayout.performClick()

        assertEquals(emptyList<DeepLinkResult?>(), opened)
    }
}
