package app.brinonex

import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.StoryData

/**
 * Bound to one story-feed row through data binding; it pairs the story with its display mode.
 */
data class BrinoNexItemViewState(
    val storyData: StoryData.ModuleStory,
    val mode: Mode
)
