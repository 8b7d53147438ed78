package app.stories

import app.brinonex.BrinoNexItemViewState
import com.elvalia.homepagelib.Mode

/**
 * State shown by the stories widget.
 */
data class StoriesState(
    val stories: ArrayList<BrinoNexItemViewState>,
    val mode: Mode,
)
