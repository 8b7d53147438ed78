/*
 * Shows a horizontal strip of stories: the layout is inflated into this FrameLayout and its
 * RecyclerView gets a horizontal LinearLayoutManager and a StoryFeedAdapter. setState keeps the
 * whole StoriesState and gives its stories to the adapter. A tap on an item reaches the listener
 * with that kept state and the tapped position, so taps do nothing until both setState and
 * setStoryClickListener have been called.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.stories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateStoriesBinding
import app.stories.StoriesState
import app.storyfeed.StoryFeedAdapter

class StoriesWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: WidgetHomePageTemplateStoriesBinding =
        WidgetHomePageTemplateStoriesBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = StoryFeedAdapter()

    //callbacks
    private var storyClickListener: ((StoriesState, Int) -> Unit)? = null

    // state
    private var selectedStory: StoriesState? = null

    init {
        binding.recyclerViewStories.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // The tapped story the adapter hands in is not passed on; the listener gets the state
            // last given to setState, plus the position.
            this@StoriesWidgetView.adapter.itemClickListener = { story, position ->
                selectedStory?.let { stories -> storyClickListener?.invoke(stories, position) }
            }


            // Inside apply, the bare adapter is the RecyclerView's own property, so the label is
            // needed to pick this view's field.
            adapter = this@StoriesWidgetView.adapter
        }
    }

    fun setStoryClickListener(listener: (StoriesState, Int) -> Unit) {
        storyClickListener = listener
    }

    /**
     * Shows the stories of the state (in no file: written from the widget list's holder that
     * calls it); a tap hands on this state and the tapped position.
     */
    fun setState(state: StoriesState) {
        selectedStory = state
        adapter.setItems(state.stories)
    }
}
