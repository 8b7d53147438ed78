/*
 * RecyclerView holder wrapping a stories widget view. The constructor wires the click listener
 * into the view once, wrapped in a StoryClickAdapter with argument 0. bindState later pushes each
 * widget's state into the view. Rebinding a reused holder therefore changes what is shown but
 * keeps the same listener.
 */
package app.stories;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.stories.StoriesWidgetView;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class StoriesViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at 0 for this holder.
     */
    public static final int viewType = 0;
    public final StoriesWidgetView storiesView;

    public StoriesViewHolder(StoriesWidgetView storiesView, Function2<? super StoriesState, ? super Integer, Unit> storyClickListener) {
        super(storiesView);
        this.storiesView = storiesView;
        storiesView.setStoryClickListener(new StoryClickAdapter(storyClickListener, 0));
    }

    /**
     * Shows the widget's stories (in no file: written from the widget adapter that calls it).
     */
    public final void bindState(WidgetState.StoriesWidget widget) {
        storiesView.setState(widget.getState());
    }
}
