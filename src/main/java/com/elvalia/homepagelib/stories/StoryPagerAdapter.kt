/*
 * Supplies the pager with one StoryItemFragment per story and reuses a fragment whenever the same
 * story id comes back. It tracks each shown fragment by the position it sits at, so callers can
 * reach the fragment on screen. getItem writes the current position into the fragment's arguments.
 * getItemPosition compares that saved position with the story's present index to decide whether
 * the pager keeps the fragment or rebuilds it.
 */
package com.elvalia.homepagelib.stories

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.homepagelib.stories.detail.StoryPlayer

class StoryPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val storyDataList = mutableListOf<StoryData>()
    /**
     * Keyed by storyId and left alone by setStoryDataList; only clear() empties it, so a replaced
     * list still reuses earlier fragments.
     */
    private val fragmentsByStoryId = mutableMapOf<String, Fragment>()
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only fragments the pager
     * currently has.
     */
    private var fragmentsByPosition = SparseArray<Fragment>()

    /**
     *  Clears stored stories and fragments
     * */
    fun clear() {
        fragmentsByPosition.clear()
        storyDataList.clear()
        fragmentsByStoryId.clear()
        notifyDataSetChanged()
    }

    /**
     *  Sets list on adapter
     * */
    fun setStoryDataList(storyDataList: List<StoryData>) {
        this.storyDataList.clear()
        this.storyDataList.addAll(storyDataList)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removing the entry before the super call keeps getFragment from handing out a fragment
        // that is being torn down.
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getItem(position: Int): Fragment {
        return when (val storyData = storyDataList[position]) {
            is StoryData.ModuleStory -> {
                // getOrPut returns the cached fragment for a known id, so a story moved in the
                // list keeps its fragment instance.
                fragmentsByStoryId.getOrPut(storyData.storyId) {
                    // Create fragment for the first time
                    StoryItemFragment.newInstance(storyData)
                }.let { fragment ->
                    // Update arguments so that we can track the item's display position
                    fragment.requireArguments().apply {
                        // If a story moves from index 2 to index 0, a later getItem call
                        // overwrites the saved 2 with 0.
                        putInt(KEY_BUNDLE_STORY_POSITION, position)
                    }.let {
                        fragment.arguments = it
                    }
                    fragment
                }
            }
        }
    }

    /**
     * The fragment is kept (POSITION_UNCHANGED) only when its saved story id sits at its saved
     * position. A non-story fragment, missing arguments, a negative position or a moved or removed
     * story gives POSITION_NONE. For example, a saved position of 1 with the story now at index 3
     * makes indexOfFirst return 3, not 1, so the pager rebuilds that page.
     */
    override fun getItemPosition(obj: Any): Int {
        ((obj as? Fragment)?.let { storyFragment ->
            if (storyFragment is StoryItemFragment) {
                (storyFragment.arguments?.getParcelable<StoryData.ModuleStory>(KEY_BUNDLE_STORY_DATA))?.let { story ->
                    storyFragment.arguments?.getInt(KEY_BUNDLE_STORY_POSITION, -1)
                        ?.takeIf { it >= 0 }?.let { currentPos ->
                            (storyDataList.indexOfFirst { it is StoryData.ModuleStory && it.storyId == story.storyId })
                                .takeIf { it == currentPos }
                        }
                }
            } else {
                null
            }
        }?.let {
            return POSITION_UNCHANGED
        })
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position is recorded here, not in getItem, because the base class can hand back an
        // existing fragment without calling getItem.
        return (super.instantiateItem(container, position) as Fragment)
            .also { fragmentsByPosition.put(position, it) }
    }

    fun getFragment(position: Int): Fragment? {
        return fragmentsByPosition[position]
    }

    fun getDetailFragment(position: Int): StoryPlayer.StoryPlayerListener? {
        // Null when no fragment is held at that position or when it does not implement the
        // listener.
        return getFragment(position) as? StoryPlayer.StoryPlayerListener
    }

    override fun getCount(): Int {
        return storyDataList.size
    }

    companion object {
        private const val KEY_BUNDLE_STORY_DATA = "KEY_BUNDLE_STORY_DATA"
        private const val KEY_BUNDLE_STORY_POSITION = "position"
    }

}
