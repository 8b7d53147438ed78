/*
 * Lists mirror preview rows. The owner fills items and sets listener; onCreateViewHolder inflates
 * a preview row and gives its holder the listener current at that moment, and onBindViewHolder
 * puts the item into the row's mirrorState binding. Every row uses the one view type. The adapter
 * never calls a notify method itself, so the owner must do so after changing items.
 */
package mirrorlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.mirror2.MirrorSettingsBinding
import listeners.IndexedClickListener
import com.elvalia.imagemirrorlib.R.layout as LayoutIds

/**
 * Adapter of recycler view for mirror preview items
 */
class MirrorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * RecyclerView positions index straight into this list; an edit not followed by a notify call
     * can leave rows stale or a position out of range.
     */
    val items = ArrayList<MirrorItemViewState>()

    var listener : ((MirrorItemViewState) -> Unit)? = null

    override fun getItemCount() : Int {
        return items.size
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        // Only MirrorViewHolder instances are created in onCreateViewHolder, so this cast
        // holds.
        val viewHolder = holder as MirrorViewHolder
        val item = items[position]

        with(viewHolder) {
            binding.run {
                mirrorState = item
                // Binding right away makes a recycled row show the new item in this frame, not the
                // previous item's state.
                executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        // The listener is captured when the holder is created. Setting listener later does not
        // reach holders that already exist.
        return MirrorViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.item_mirror_preview, parent, false, null
            ), listener
        )
    }

    /**
     * Custom view holder for mirror preview items
     */
    class MirrorViewHolder(
        val binding : MirrorSettingsBinding,
        val listener : ((MirrorItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Single view type; getItemViewType is not overridden.
             */
            const val viewType = 0
        }

        init {
            // The click listener is attached once per holder, not on each bind.
            binding.root.setOnClickListener(IndexedClickListener(this, 7))
        }
    }
}
