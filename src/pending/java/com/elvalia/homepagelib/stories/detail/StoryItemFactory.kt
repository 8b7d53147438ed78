/*
 * Maps each story module to a StoryModeItem carrying that module and the shared mode, keeping
 * input order; an empty list gives an empty result.
 */
package com.elvalia.homepagelib.stories.detail

import com.elvalia.homepagelib.Mode
import items.StoryModeItem

object StoryItemFactory {

    fun createItems(mode: Mode, storyDataList : List<StoryData.ModuleStory>) : List<StoryModeItem> {

        val modeItems = mutableListOf<StoryModeItem>()

        storyDataList.forEach { storyData ->

        modeItems.add(
                StoryModeItem(
                storyData = storyData,
                mode = mode
            ))
        }

        return modeItems
    }
}
