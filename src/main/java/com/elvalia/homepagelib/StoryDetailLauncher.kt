/*
 * Shows a story pager in a given container and passes any link chosen in it to an optional
 * listener.
 */
package com.elvalia.homepagelib

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.storyfeed.StoryFeedItemViewState
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.stories.StoriesPagerAdapterFragment
import com.elvalia.homepagelib.stories.detail.StoryData

/**
 * Opens the stories, from the tapped one on, in the home screen's story container; a story's
 * link goes to the home screen's deep link listener.
 */
object StoryDetailLauncher {
    fun show(
        context: Context,
        containerId: Int,
        storyDataList: List<StoryData.ModuleStory>,
        position: Int,
        deepLinkListener: ((DeepLinkResult?) -> Unit)?
    ) {
        // A Context that is not a FragmentActivity shows nothing and gives no sign that it failed.
        val activity = context as? FragmentActivity ?: return
        // The list is copied, so later changes to storyDataList do not reach the pager, and
        // position is passed on without a check.
        val fragment = StoriesPagerAdapterFragment.newInstance(ArrayList(storyDataList), position)
        fragment.navigateCallback = { deepLinkListener?.invoke(it) }
        // replace removes whatever the container held, and with no back stack entry, pressing back
        // does not restore it.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }
}

/** A story row of the home screen's story list, drawn in the given mode. */
fun StoryData.ModuleStory.mapToModuleStoryView(mode: Mode): StoryFeedItemViewState = StoryFeedItemViewState(this, mode)
