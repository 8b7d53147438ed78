package app.stories

import app.storyfeed.StoryFeedItemViewState
import com.elvalia.homepagelib.Mode

/**
 * State shown by the stories widget.
 */
data class StoriesState(
    val stories: ArrayList<StoryFeedItemViewState>,
    val mode: Mode,
)
