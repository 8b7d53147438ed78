/*
 * Opens, checks and closes the story detail screen through the hosting activity's fragment
 * manager. The tag "story_detail" is how isDetailShowing finds the screen. showStoryDetail puts
 * the adding transaction on the back stack, so popBackStack removes the screen again.
 */
package com.elvalia.homepagelib.stories

import android.content.Context
import androidx.annotation.IdRes
import com.elvalia.homepagelib.stories.detail.StoryData
import view.findActivity

object StoryNavigator {

    /**
     *  Pops top fragment from stack
     * */
    fun popBackStack(context: Context) {
        context.findActivity()?.supportFragmentManager?.popBackStack()
    }

    /**
     *  Checks detail showing
     * */
    fun isDetailShowing(context: Context): Boolean {
        // False when no activity is found, no fragment has the tag, or the fragment is added but
        // hidden.
        return context.findActivity()?.supportFragmentManager?.findFragmentByTag("story_detail")
            ?.let {
                it.isAdded && it.isVisible
            } ?: false
    }

    /**
     *  Shows detail fragment
     * */
    fun showStoryDetail(
        context: Context,
        @IdRes containerId: Int,
        storyList: List<StoryData.ModuleStory>,
        storyPos: Int,
        storyStateListener: ((StoryState) -> Unit)?
    ) {
        // Nothing happens when the context has no activity.
        context.findActivity()?.let { activity ->
            StoriesPagerAdapterFragment.newInstance(ArrayList<StoryData.ModuleStory>().apply {
                addAll(storyList)
            }, storyPos).apply {
                this.setNavigateCallback(storyStateListener)
            }.let {
                activity.supportFragmentManager.beginTransaction()
                    .add(containerId, it, "story_detail").addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

}
