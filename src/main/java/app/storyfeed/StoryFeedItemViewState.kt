/*
 * Data class pairing a module story with a Mode, compared by both.
 */
package app.storyfeed

import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.StoryData

data class StoryFeedItemViewState(
    val storyData: StoryData.ModuleStory,
    val mode: Mode
)
