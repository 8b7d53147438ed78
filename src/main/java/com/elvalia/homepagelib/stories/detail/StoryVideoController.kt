/*
 * Holds one story's playback state, which StoryItemFragment changes, and publishes the current
 * item through LiveData when its runnable runs on the handler.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class StoryVideoController {

    var onFirstItemReached: (() -> Unit)? = null
    var onLastItemReached: (() -> Unit)? = null
    var storyData: StoryData.ModuleStory? = null
    var storyItemProgress: StoryDataProgress? = null
    var onScreenTouched: ((touchParams: Boolean) -> Unit)? = null
    /**
     * Bound to the looper of the thread that creates the controller.
     */
    val handler = Handler()
    /**
     * Publishes the current item once and does not post itself again.
     */
    val playerProgressRunnable = Runnable {
        updateCurrentItem()
    }
    val currentItemState : MutableLiveData<ModuleStoryItem> = MutableLiveData(null)
    val currentItemLiveData: LiveData<ModuleStoryItem> = currentItemState
    var isPlaying = false
    var currentIndex = 0
    var currentTime: Long = 0

    fun updateCurrentItem() {
        // An empty list returns early. storyData must be set, because a null storyData reaches the
        // !! and throws.
        if (storyData?.storyItemList?.isEmpty() == true) return
        currentItemState.value = storyData!!.storyItemList[currentIndex]
    }

    fun hasNextItem(): Boolean {
        val storyItemCount = storyData?.storyItemList?.size ?: 0
        // With three items, index 2 gives false; an empty or missing list also gives false.
        return storyItemCount != 0 && storyItemCount - 1 != currentIndex
    }

    interface StoryVideoListener {
        fun previousStory()
        fun resetPlayback()
        fun nextStory()
        fun pausePlayback()
        fun resumePlayback()
    }

    companion object {
        /**
         * StoryIndicatorLayout divides elapsed time by this value to get a percentage.
         */
        const val SINGLE_STORY_DURATION = 5000L
    }
}
