/*
 * Bundles what the home page shows: its stories, main button layout, bottom buttons and color
 * mode.
 */
package com.elvalia.homepagelib

import app.misc.BottomButtonConfig
import app.misc.EmptyMarker
import com.elvalia.homepagelib.stories.detail.StoryData

data class HomePageConfig(
    val storyDataList: List<StoryData.ModuleStory>,
    val buttonConfig: EmptyMarker,
    val bottomButtonConfig: BottomButtonConfig,
    val mode: Mode,
)
