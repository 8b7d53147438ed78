/*
 * Tracks playback progress per story item: each entry holds a current value and a total, and
 * createProgress builds one zeroed entry per item in the given story.
 */
package com.elvalia.homepagelib.stories.detail

data class StoryDataProgress(
    val progressList : List<StoryItemProgress>
) {

    data class StoryItemProgress(
        var currentProgress : Long = 0,
        val totalProgress : Long = StoryPlayer.DEFAULT_STORY_ITEM_DURATION) {

        fun complete() {
            currentProgress = totalProgress
        }
    }


    companion object {

        /**
         * Create empty progress with given elements.
         */
        fun createProgress(storyData: StoryData.ModuleStory): StoryDataProgress {

            val progressList = mutableListOf<StoryItemProgress>()

            // The item itself is not read, so every entry starts at 0 out of the default 5000.
            storyData.storyItemList.forEach { storyData ->
                progressList.add(StoryItemProgress(
                    currentProgress = 0,
                    totalProgress = StoryPlayer.DEFAULT_STORY_ITEM_DURATION
                ))
            }

            return StoryDataProgress(progressList)
        }
    }
}
