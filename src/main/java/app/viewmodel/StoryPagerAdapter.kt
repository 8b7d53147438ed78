/*
 * Supplies one StoryItemFragment per story to a ViewPager, with stories holding the list that
 * getCount and getItem read. Fragments are cached by storyId in fragmentCache, so a story keeps
 * the same instance, and each time one is handed out its "position" argument is rewritten.
 * instantiateItem and destroyItem keep activeFragments in step with the pages that currently
 * exist, and getFragmentAt reads from it. getItemPosition compares the stored position with the
 * story's current index to decide whether the pager keeps or rebuilds a page.
 */
package app.viewmodel

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.homepagelib.stories.detail.StoryVideoController

/**
 * Only the current page's fragment is moved to RESUMED; its neighbours stay at STARTED.
 */
internal class StoryPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(
    fragmentManager,
    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    val fragmentCache = kotlin.collections.LinkedHashMap<String, Fragment?>()
    val activeFragments = android.util.SparseArray<Fragment>()
    val stories: ArrayList<StoryData> = ArrayList()

    override fun getItem(position: Int): Fragment {
        val moduleStory = when(val story = stories[position]) {
            is StoryData.ModuleStory -> story
        }

        // A cached fragment keeps its original story bundle, and only its position is refreshed
        // below.
        var fragment = fragmentCache[moduleStory.storyId]
        if (fragment == null) {
            fragment = StoryItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_BUNDLE_STORY_DATA", moduleStory)
                }
            }
            fragmentCache[moduleStory.storyId] = fragment
        }

        return fragment.apply {
            arguments = requireArguments().apply {
                putInt("position", position)
            }
        }
    }

    fun getFragmentAt(position: Int): StoryVideoController.StoryVideoListener? {
        return activeFragments[position] as? StoryVideoController.StoryVideoListener
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        activeFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return stories.size
    }

    /**
     * Example: a fragment stored with position 2 whose story now sits at index 1 gets
     * POSITION_NONE and is re-created. A story no longer in the list gives index -1, which also
     * yields POSITION_NONE.
     */
    override fun getItemPosition(obj: Any): Int {
        val fragment = obj as? Fragment ?: return POSITION_NONE

        return if (fragment is StoryItemFragment) {
            val model = fragment.arguments?.getParcelable<StoryData.ModuleStory>(
                "KEY_BUNDLE_STORY_DATA"
            ) ?: return POSITION_NONE

            val position = fragment.arguments?.getInt("position", -1)

            if (position != null && position >= 0) {
                val positionOfCurrentModel = stories.indexOfFirst {
                    it is StoryData.ModuleStory && it.storyId == model.storyId
                }

                if (positionOfCurrentModel == position) {
                    POSITION_UNCHANGED
                } else {
                    POSITION_NONE
                }
            } else {
                POSITION_NONE
            }
        } else {
            POSITION_NONE
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Records the fragment even when the base class returns an instance it already holds
        // instead of calling getItem.
        activeFragments.put(position, fragment)
        return fragment
    }
}
