/*
 * Backs a RecyclerView list that mixes a "none" entry with glitch entries, each drawn by its own
 * data-bound view holder. submitList swaps the whole backing list and then tells RecyclerView
 * which positions to refresh. getItemViewType maps each entry's class to view type 0 or 1,
 * onCreateViewHolder picks the holder from that code, and onBindViewHolder casts the entry to
 * match the holder. The three listener fields are read only when a holder is created, so they
 * should be set before the list is first shown.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import glitchevent.GlitchListUpdateEvent
import app.glitch.filter.GlitchItemBase
import app.glitch.filter.GlitchItemNoneViewState
import app.glitch.filter.GlitchItemViewState
import com.elvalia.imagefilterlib.ImageFilterLibResources
import databinding.GlitchItemBinding
import databinding.GlitchItemNoneBinding
import util.DataBinder

internal class GlitchListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed into each holder when onCreateViewHolder runs, so a later reassignment reaches only
     * holders created after it.
     */
    var onSelectedListener: ((GlitchItemViewState) -> Unit)? = null
    var onReselectedListener: ((GlitchItemViewState) -> Unit)? = null
    var onNoneClickListener: ((GlitchItemNoneViewState) -> Unit)? = null

    private val items = ArrayList<GlitchItemBase>()

    fun submitList(
            glitchItemList: List<GlitchItemBase>,
            glitchListUpdateEvent: GlitchListUpdateEvent = GlitchListUpdateEvent.Reset
    ) {
        // The list is cleared and refilled before any notify call, so positions refer to the new
        // contents when RecyclerView rebinds.
        items.clear()
        items.addAll(glitchItemList)

        // Only Reset redraws everything. Every other event rebinds just the positions it carries,
        // using notifyItemChanged in all cases.
        when (glitchListUpdateEvent) {
            GlitchListUpdateEvent.Reset -> {
                notifyDataSetChanged()
            }

            is GlitchListUpdateEvent.Moved -> {
                // A move rebinds both the vacated and the target position, so each row shows the
                // state now stored at its index.
                notifyItemChanged(glitchListUpdateEvent.oldItems)
                notifyItemChanged(glitchListUpdateEvent.newItems)
            }

            is GlitchListUpdateEvent.Added -> {
                notifyItemChanged(glitchListUpdateEvent.items)
            }

            is GlitchListUpdateEvent.Removed -> {
                notifyItemChanged(glitchListUpdateEvent.items)
            }

            is GlitchListUpdateEvent.Changed -> {
                notifyItemChanged(glitchListUpdateEvent.items)
            }

            is GlitchListUpdateEvent.Deleted -> {
                notifyItemChanged(glitchListUpdateEvent.items)
            }
        }
    }

    // View type 1 is a glitch item, view type 0 is the "none" item
    override fun getItemViewType(position: Int): Int {
        return when {
            // The type codes here must match the branches in onCreateViewHolder. An entry of any
            // other GlitchItemBase subtype throws when RecyclerView asks for its type.
            items[position] is GlitchItemViewState -> {
                return 1
            }

            items[position] is GlitchItemNoneViewState -> {
                return 0
            }

            else -> throw IllegalStateException("Can not handle this type in glitch list")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from the view type of this same position, so each cast
        // matches the entry stored there.
        when (holder) {
            is GlitchItemNoneViewHolder -> {
                holder.bind(items[position] as GlitchItemNoneViewState)
            }

            is GlitchItemViewHolder -> {
                holder.bind(items[position] as GlitchItemViewState)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GlitchItemNoneViewHolder.create(parent, onNoneClickListener)
            1 -> GlitchItemViewHolder.create(parent, onSelectedListener, onReselectedListener)
            else -> throw IllegalStateException("Can not handle this type in glitch list")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal class GlitchItemNoneViewHolder private constructor(
            private val binding: GlitchItemNoneBinding,
            private val onClickListener: ((GlitchItemNoneViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // viewState is set in bind, which RecyclerView runs before the row is shown, so
                // the non-null assertion holds once the row can be tapped.
                onClickListener?.invoke(binding.viewState!!)
            }
        }

        fun bind(viewState: GlitchItemNoneViewState) {
            binding.viewState = viewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                    parent: ViewGroup,
                    onClickListener: ((GlitchItemNoneViewState) -> Unit)?
            ): GlitchItemNoneViewHolder {

                return GlitchItemNoneViewHolder(
                        binding = DataBinder.inflate(
                                parent = parent,
                                layout = ImageFilterLibResources.item_glitch_list_none
                        ),
                        onClickListener = onClickListener
                )
            }
        }
    }

    internal class GlitchItemViewHolder private constructor(
            private val binding: GlitchItemBinding,
            private val onClickListener: ((GlitchItemViewState) -> Unit)?,
            private val onSelectedClickListener: ((GlitchItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // A tap on an unselected item goes to the adapter's onSelectedListener, held here
                // as onClickListener. A tap on an already selected item goes to
                // onReselectedListener, held here as onSelectedClickListener. If viewState or its
                // isSelected flag is null, the assertion throws.
                when (binding.viewState?.isSelected!!) {
                    false -> {
                        onClickListener?.invoke(binding.viewState!!)
                    }

                    true -> {
                        onSelectedClickListener?.invoke(binding.viewState!!)
                    }
                }
            }
        }


        fun bind(glitchItemViewState: GlitchItemViewState) {
            binding.viewState = glitchItemViewState
            binding.executePendingBindings()
        }

        companion object {

            fun create(
                    parent: ViewGroup,
                    onClickListener: ((GlitchItemViewState) -> Unit)?,
                    onSelectedClickListener: ((GlitchItemViewState) -> Unit)?

            ): GlitchItemViewHolder {
                // The cast fixes this holder to the binding type of the item_glitch_list layout.
                // It must stay in step with the layout passed to inflate.
                return GlitchItemViewHolder(
                        binding = DataBinder.inflate(
                                parent = parent,
                                layout = ImageFilterLibResources.item_glitch_list
                        ) as GlitchItemBinding,
                        onClickListener = onClickListener,
                        onSelectedClickListener = onSelectedClickListener
                )
            }
        }
    }


    companion object
}
