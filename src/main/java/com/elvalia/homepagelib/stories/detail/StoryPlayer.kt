/*
 * Plays a story's items in order on a 10 ms Handler loop. Each tick advances elapsedTime and moves
 * to the next item after the default duration. It publishes the current item through item LiveData
 * and pushes recomputed progress to progressListener. setStory must run before play or navigation,
 * and play, pause, goNext, goPrevious and reset each clear pending ticks first.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callbacks.UpdateNeedListener
import callbacks.ValueCallback


class StoryPlayer {


    companion object {
        const val DEFAULT_STORY_ITEM_DURATION = 5000L

        /**
         * Runs once per posted runnable and reschedules itself 10 ms later only while playing, so
         * clearing playing or the queue ends the loop.
         */
        private fun tick(player: StoryPlayer) {
            if (player.playing) {
                // elapsedTime is 0 when an item starts, so the item LiveData is published then.
                if (player.elapsedTime == 0L) player.updateCurrentItem()
                player.elapsedTime += 10L

                // With 10 ms steps the limit is crossed on the 501st tick (5010 > 5000); on the
                // last item the player fires onEndReached and stops without notifying or
                // rescheduling.
                if (player.elapsedTime > DEFAULT_STORY_ITEM_DURATION) {
                    if (!player.hasNextStory()) {
                        player.onEndReached?.invoke()
                        player.playing = false
                        return
                    } else {
                        player.advanceIndex()
                        player.updateCurrentItem()
                    }
                }
                player.notifyProgress()
                player.handler.postDelayed(player.playerProgressRunnable, 10)
            }
        }
    }


    private var story: StoryData.ModuleStory? = null


    var onStartReached: UpdateNeedListener? = null
    var onEndReached: UpdateNeedListener? = null

    var progress: StoryDataProgress? = null
        private set

    var currentIndex: Int = 0

    var elapsedTime = 0L

    /**
     * Built without a Looper argument, so it binds to the constructing thread's Looper and every
     * tick runs there.
     */
    private val handler = Handler()
    private lateinit var playerProgressRunnable: Runnable

    init {
        playerProgressRunnable = Runnable {
            tick(this)
        }
    }

    var progressListener: ValueCallback<StoryDataProgress>? = null


    fun pause() {
        playing = false
        handler.removeCallbacksAndMessages(null)
    }

    private val mutableItem = MutableLiveData<ModuleStoryItem?>(null)
    val item: LiveData<ModuleStoryItem?> = mutableItem


    private fun updateCurrentItem() {

        if (story?.storyItemList?.isEmpty() == true) {
            return
        }

        mutableItem.value = story!!.storyItemList[currentIndex]
    }

    fun goPrevious() {

        if (story?.storyItemList.isNullOrEmpty()) {
            return
        }

        if (!this.hasPrevious()) {
            onStartReached?.invoke()
            return
        }

        // The reposted tick only acts while playing, so when paused the index moves but item and
        // progress stay unchanged until play.
        this.retreatIndex()

        handler.removeCallbacksAndMessages(null)
        handler.post(playerProgressRunnable)
    }

    fun goNext() {

        if (story?.storyItemList.isNullOrEmpty()) {
            return
        }

        if (!this.hasNextStory()) {
            onEndReached?.invoke()
            return
        }

        this.advanceIndex()

        handler.removeCallbacksAndMessages(null)
        handler.post(playerProgressRunnable)
    }

    fun hasPrevious(): Boolean {
        return currentIndex > 0
    }

    fun hasNextStory(): Boolean {
        val size = story?.storyItemList?.size ?: 0
        if (size == 0) return false
        // With 3 items, index 1 gives true and index 2 gives false.
        return size - 1 != currentIndex
    }


    fun advanceIndex() {
        if (hasNextStory().not()) {
            return
        }

        currentIndex++
        elapsedTime = 0L
    }

    fun retreatIndex() {
        if (hasPrevious().not()) {
            return
        }

        currentIndex--
        elapsedTime = 0L
    }

    fun play() {

        if(playing) {
            return
        }

        playing = true
        handler.removeCallbacksAndMessages(null)
        handler.post(playerProgressRunnable)
    }

    fun setStory(story: StoryData.ModuleStory) {

        this.story = story

        // currentIndex and elapsedTime keep their values, so reset brings a new story back to its
        // first item.
        this.progress = StoryDataProgress.createProgress(story)
    }

    fun reset() {
        playing = false
        handler.removeCallbacksAndMessages(null)
        currentIndex = 0
        elapsedTime = 0
    }


    fun notifyProgress() {

        progress?.let {
            updateProgressStates(it, currentIndex, elapsedTime)

            progressListener?.invoke(it)
        }
    }

    /**
     * For 3 items, index 1 and progress 2500, this leaves the current values at 5000, 2500 and 0,
     * each out of 5000.
     */
    fun updateProgressStates(data: StoryDataProgress, index: Int, progress: Long) {
        data.progressList.forEachIndexed { dataIndex, currentData ->
            when {
                dataIndex < index ->  currentData.complete()
                dataIndex == index ->  {
                    currentData.currentProgress = progress
                }
                else -> currentData.currentProgress = 0
            }
        }
    }


    var playing = false


    interface StoryPlayerListener {
        fun onStoryStarted()
        fun onStoryPaused()
        fun onStoryEnded()
        fun onStoryHeld()
        fun onStoryChanged()
    }


}
