/*
 * Lays out story progress bars in a row and sets each bar from its item's elapsed time.
 */
package com.elvalia.homepagelib.stories.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.elvalia.homepagelib.IdResources

class StoryIndicatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun updateProgress(storyDataProgress: StoryDataProgress) {
        // Expects one child per progress entry, in the same order, each holding a progressBar with
        // max 100. For example, 2500 elapsed out of the 5000 duration gives 50.
        storyDataProgress.progressList.forEachIndexed { index, storyItemProgress ->
            getChildAt(index).findViewById<ProgressBar>(IdResources.progressBar).progress =
                ((storyItemProgress.currentProgress * 100) / StoryVideoController.SINGLE_STORY_DURATION).toInt()
        }
    }
}
