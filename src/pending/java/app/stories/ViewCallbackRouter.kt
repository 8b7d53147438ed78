/*
 * Adapts two-argument clicks by type: 0 casts target to StoriesWidgetView, and any other value
 * casts it to DripEditFragment.
 */
package app.stories

import app.background4.BackgroundItem2
import app.storyfeed.StoryFeedItemViewState
import callbacks.ItemClickListener
import com.elvalia.homepagelib.template.internal.ui.widgets.items.stories.StoriesWidgetView
import com.elvalia.imagedriplib.DripEditFragment

/**
 * Routes story clicks of the stories widget (type 0) and background item clicks of the drip editor.
 */
class ViewCallbackRouter(
    val target: Any?,
    val type: Int
) : ItemClickListener {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        0 -> ((p1 as StoryFeedItemViewState) to (p2 as Int)).let {
            // The state in p1 is not forwarded: the view's selectedStory goes out with the
            // position, and nothing happens when it or the listener is null.
            StoriesWidgetView.INITIAL_POSITION.let { _ ->
                (target as StoriesWidgetView).let { view ->
                    view.selectedStory?.let { state -> view.storyClickListener?.invoke(state, it.second) }
                }
            }
            // Both branches return Unit, whatever the forwarded call returned.
            Unit
        }
        else -> ((p1 as Int) to (p2 as BackgroundItem2)).let {
            DripEditFragment.Companion.let { _ ->
                (target as DripEditFragment).imageBackgroundViewModel.run {
                    // The position goes first, then the item, with false as the third argument.
                    this.selectBackgroundItem(it.first, it.second, false)
                }
            }
            Unit
        }
    }
}
