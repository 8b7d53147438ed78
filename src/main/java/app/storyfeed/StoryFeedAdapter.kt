/*
 * Shows story-feed items as rows of a RecyclerView, each row a data-bound layout whose view model
 * is one StoryFeedItemViewState. setItems refills the one items list and refreshes everything, and
 * getItemCount and onBindViewHolder read that same list by position. onCreateViewHolder inflates a
 * row and gives its holder the listener set at that moment, and each holder installs one click
 * listener on its root in init.
 */
package app.storyfeed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.homepage.ImageOverlayBinding
import com.elvalia.homepagelib.LayoutResources

class StoryFeedAdapter : RecyclerView.Adapter<StoryFeedAdapter.StoryViewHolder>() {

    /**
     * The backing list is replaced in place by setItems, never swapped for a new one.
     */
    val items = arrayListOf<StoryFeedItemViewState>()

    /**
     * Nullable: a holder created while this is null keeps null as its clickListener.
     */
    var itemClickListener: ((StoryFeedItemViewState, Int) -> Unit)? = null

    /**
     * The whole list is replaced, so a full refresh is used instead of diffed notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(arrayList: List<StoryFeedItemViewState>) {
        // The given elements are copied into items, so later changes to the caller's list show
        // only after setItems is called again.
        items.clear()
        items.addAll(arrayList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so this index is within the list.
        val viewState = items[position]
        holder.binding.apply {
            setViewModel(viewState)
            // Binding is flushed right away, so the row shows the new state before RecyclerView
            // measures it.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // root's layout params are resolved against it, and the final null is the binding
        // component.
        val binding: ImageOverlayBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutResources.item_story_feed,
            parent,
            false,
            null
        )
        // The listener is captured when the holder is created, so assigning itemClickListener
        // later only affects holders created after that.
        return StoryViewHolder(binding, itemClickListener)
    }

    class StoryViewHolder(
        val binding: ImageOverlayBinding,
        val clickListener: ((StoryFeedItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // One listener per holder; it reads the bound viewModel at click time, not at
            // creation.
            binding.root.setOnClickListener(
                ItemClickListener(
                    this,
                    0
                )
            )
        }
    }
}
