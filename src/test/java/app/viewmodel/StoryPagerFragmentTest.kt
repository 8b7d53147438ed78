/*
 * Hosts StoryPagerFragment in a Robolectric FragmentActivity. The first test passes two module
 * stories and a launch index through the argument bundle, commits the fragment and idles the main
 * looper. It then reads the ViewPager's current item and the child StoryItemFragment at position
 * 1, and checks the result forwarded from ResultViewModel to onDeepLinkResult. The second test
 * adds a fragment to an activity that was only created, then destroys the activity.
 */
package app.viewmodel

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageDrawables
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.TestPremiumApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The stories pager shows the stories it is given from the launch index, and hands on the result its view model receives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class StoryPagerFragmentTest {

    @Test
    fun showsTheGivenStoriesFromTheLaunchIndex() {
        // The Application gives Picasso its instance; this test runs on the premium helper's.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so the fragment's views inflate under an
        // AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // Each story passes its id as both of its first two arguments and holds one item with the
        // shared icon and the given deep link uri.
        fun story(id: String, link: String) = StoryData.ModuleStory(id, id,
            arrayListOf(ModuleStoryItem(HomePageDrawables.story_magic_icon, link)), HomePageDrawables.story_magic_icon)
        val fragment = StoryPagerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("KEY_BUNDLE_STORIES", arrayListOf<StoryData>(
                    story("magic", DeepLinks.MAGIC.uri), story("poster", DeepLinks.POSTER.uri)))
                // Index 1 picks the poster story, the second in the list, as the page the pager
                // opens on.
                putInt("KEY_BUNDLE_LAUNCH_INDEX", 1)
            }
        }
        val results = mutableListOf<DeepLinkResult>()
        fragment.onDeepLinkResult = { results.add(it) }
        // commitNow runs the transaction synchronously, so the fragment has its view right after;
        // idling then runs work that was posted during setup.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.elvalia.homepagelib.R.id.viewPagerStories)
        assertEquals(1, pager.currentItem)
        // single fails if no child page, or more than one, has position 1.
        val page = fragment.childFragmentManager.fragments.filterIsInstance<StoryItemFragment>()
            .single { it.requireArguments().getInt("position") == 1 }
        assertEquals("poster", (page.requireArguments().getParcelable<StoryData.ModuleStory>("KEY_BUNDLE_STORY_DATA"))!!.storyId)

        // ViewModelProvider(fragment) returns the fragment's own ResultViewModel. Setting its
        // value on the main thread reaches the fragment's observer at once, so the list holds just
        // that result.
        ViewModelProvider(fragment)[ResultViewModel::class.java].liveData.value = DeepLinkResult.PosterDeepLinkData("")
        assertEquals(listOf<DeepLinkResult>(DeepLinkResult.PosterDeepLinkData("")), results)
    }

    /** The activity ends before the pager's view was made: the pager is destroyed without a crash. */
    @Test
    fun destroyedBeforeItsViewWasMadeEndsWithoutACrash() {
        // create() leaves the activity in the created state, so the committed fragment is not
        // moved far enough to build its view before destroy.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val fragment = StoryPagerFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.destroy()
        // Reaching DESTROYED shows that the teardown ran to its end without an exception.
        assertEquals(Lifecycle.State.DESTROYED, controller.get().lifecycle.currentState)
    }
}
