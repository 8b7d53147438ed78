/*
 * Drives a HomePageView inside a Robolectric activity from start to finish. It sets up one module
 * story and five main buttons, clicks the story's row in the recycler, then checks the stories
 * pager fragment, its single page and the link handed to the listener. Control passes from the
 * recycler click through a fragment transaction into storyContainer. Each step lands only once the
 * main looper is idled. The deepLinkListener is the shared sink that the final assertion reads.
 */
package com.elvalia.homepagelib

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.button.FiveButtonConfig
import app.misc.BottomButtonConfig
import app.misc.MainButton
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.buttonconfig.ButtonBackground
import com.elvalia.homepagelib.stories.StoriesPagerAdapterFragment
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.TestPremiumApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A story on the home page opens the stories screen at that story, showing its picture; its "try now" hands the story's link to the home page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class StoriesTest {

    @Test
    fun storyOpensTheStoriesScreenAndHandsOnItsLink() {
        // The Application gives Picasso its instance; this test runs on the premium helper's.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before HomePageView is constructed, so its AppCompat widgets inflate
        // against an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val view = HomePageView(activity)
        activity.setContentView(view)
        val opened = mutableListOf<DeepLinkResult?>()
        // Every deep link the view emits is collected in order, so the final equality also proves
        // that no other link was sent.
        view.deepLinkListener = { opened.add(it) }
        // The five buttons differ only by their title resource; the other arguments are the same
        // for each.
        fun button(title: Int) = MainButton(title, 0, ButtonBackground.GREEN, "")
        val buttons = FiveButtonConfig(button(HomePageStrings.eraser), button(HomePageStrings.saved_sessions),
            button(HomePageStrings.light_fx_title), button(HomePageStrings.pip_lib_pip), button(HomePageStrings.double_exposure_title), false)
        // One story with a single item whose link is the MAGIC deep link; that link is what the
        // pager's navigate action must hand on.
        val story = StoryData.ModuleStory("magic", "Magic",
            arrayListOf(ModuleStoryItem(HomePageDrawables.story_magic_icon, DeepLinks.MAGIC.uri)), HomePageDrawables.story_magic_icon)
        // The single story sits at adapter position 0, which is the row clicked below.
        view.setHomePageConfig(HomePageConfig(listOf(story), buttons, BottomButtonConfig(null, null, null, null, null), Mode.DARK))
        // Idling lets the recycler lay out its rows; otherwise findViewHolderForAdapterPosition
        // returns null and the !! throws.
        shadowOf(Looper.getMainLooper()).idle()

        view.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // 300 ms of looper time lets the fragment transaction and the container's showing run
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(View.VISIBLE, view.binding.frameLayout.visibility)
        // The pager fragment is looked up by its container id in the activity's manager, and with
        // one story single() expects exactly one page fragment in its child manager.
        val stories = activity.supportFragmentManager.findFragmentById(R.id.storyContainer) as StoriesPagerAdapterFragment
        val page = stories.childFragmentManager.fragments.single() as StoryItemFragment
        // The page shows its story's picture (Picasso loads it off the main thread, handing it on after 200 ms).
        val end = System.currentTimeMillis() + 30_000
        // Real sleeps give Picasso's background thread time, while idleFor moves the main looper
        // past its 200 ms hand-off. After 30 s of wall time the loop stops, so a picture that
        // never arrives fails the assertion instead of hanging.
        while (page.binding.storyImage.drawable == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        assertTrue(page.binding.storyImage.drawable != null)
        // Invoking the pager's navigate callback directly plays the part of the try-now tap; the
        // !! requires the pager to have set it by now.
        stories.binding.pager.onNavigateClicked!!.invoke()
        // The MAGIC link parses to MagicDeepLinkData with an empty value, and a one-element list
        // shows that the story click itself emitted nothing.
        assertEquals(listOf(DeepLinkResult.MagicDeepLinkData("")), opened)
    }
}
