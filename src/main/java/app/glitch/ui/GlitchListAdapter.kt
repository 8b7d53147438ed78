/*
 * Shows the glitch effect list in a RecyclerView with two row kinds: filter items and a single
 * "none" entry. updateList replaces the whole backing list, then uses the ViewState event to
 * decide how much to redraw. Loading redraws everything, while the other events redraw only the
 * rows whose positions they carry. getItemViewType and onCreateViewHolder must agree on the
 * viewType constants, and onBindViewHolder relies on that agreement for its casts. Click callbacks
 * are handed to each holder when it is created.
 */
package app.glitch.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.filter5.DefaultToggleState
import app.filter5.FilterItemState
import app.filter5.ToggleState
import app.filteritem.ColorBindingBase
import app.filteritem.StickerBindingBase
import app.gradient.ItemClickHandler
import app.ui.state.ViewState
import com.elvalia.imagefilterlib.ViewIds
import com.elvalia.texteditorlib.ui.fragment.ViewClickListener

class GlitchListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always refilled in place by updateList; adapter positions index straight into this list.
     */
    val glitchItems = ArrayList<ToggleState>()
    /**
     * These three callbacks are read only in onCreateViewHolder; changing them later does not
     * reach holders that already exist.
     */
    var filterProvider: ((FilterItemState) -> Unit)? = null
    var itemClickListener: ((FilterItemState) -> Unit)? = null
    var noneClickListener: ((ToggleState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(
        glitchItemList: ArrayList<ToggleState>,
        glitchListUpdateEvent: ViewState
    ) {
        glitchItems.clear()
        glitchItems.addAll(glitchItemList)

        // Compared by equality against the shared Loading instance; it triggers a full refresh.
        if (glitchListUpdateEvent == ViewState.Loading.instance) {
            notifyDataSetChanged()
        } else if (glitchListUpdateEvent is ViewState.Range2) {
            // Range2 fields width and height are used as adapter positions. For example, Range2(2,
            // 5, true) from GlitchItemManager redraws rows 2 and 5.
            notifyItemChanged(glitchListUpdateEvent.width)
            notifyItemChanged(glitchListUpdateEvent.height)
        } else if (glitchListUpdateEvent is ViewState.Failure) {
            // The remaining event types each carry one position in value and redraw just that row.
            // Any other event type replaces the data without notifying the view.
            notifyItemChanged(glitchListUpdateEvent.value)
        } else if (glitchListUpdateEvent is ViewState.Progress) {
            notifyItemChanged(glitchListUpdateEvent.value)
        } else if (glitchListUpdateEvent is ViewState.Toggle) {
            notifyItemChanged(glitchListUpdateEvent.value)
        } else if (glitchListUpdateEvent is ViewState.Error) {
            notifyItemChanged(glitchListUpdateEvent.value)
        }
    }

    override fun getItemCount(): Int {
        return glitchItems.size;
    }

    override fun getItemViewType(position: Int): Int {
        // Any ToggleState subtype other than these two is rejected here, before a holder can be
        // created for it.
        return when (glitchItems[position]) {
            is FilterItemState -> {
                GlitchItemViewHolder.viewType
            }
            is DefaultToggleState -> {
                GlitchNoneViewHolder.viewType
            }
            else -> {
                throw IllegalStateException("Can not handle this type in glitch list")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the holder type was chosen from the same item's class in
        // getItemViewType.
        if (holder is GlitchItemViewHolder) {
            val filterItem = glitchItems[position] as FilterItemState
            holder.binding.model = filterItem
            // Applies the new model immediately, so a recycled row does not show stale data for a
            // frame.
            holder.binding.executePendingBindings()
        } else if (holder is GlitchNoneViewHolder) {
            val filterItem = glitchItems[position] as DefaultToggleState
            holder.binding.model = filterItem
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates a different row layout and passes only the callbacks that row kind
        // receives.
        return when (viewType) {
            GlitchNoneViewHolder.viewType -> {
                GlitchNoneViewHolder(
                    parent.inflateBinding(ViewIds.item_glitch_list_none),
                    noneClickListener
                )
            }
            GlitchItemViewHolder.viewType -> {
                GlitchItemViewHolder(
                    parent.inflateBinding(ViewIds.item_glitch_list),
                    filterProvider,
                    itemClickListener
                )
            }
            else -> {
                throw IllegalStateException("Can not handle this type in glitch list")
            }
        }
    }

    class GlitchItemViewHolder(
        val binding: ColorBindingBase,
        val filterProvider: ((FilterItemState) -> Unit)?,
        val clickListener: ((FilterItemState) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.getRoot()) {

        init {
            binding.root.setOnClickListener(ViewClickListener(this, 2))
        }

        companion object {
            /**
             * The values 1 and 0 must stay distinct, because onCreateViewHolder switches on them.
             */
            const val viewType = 1
        }
    }

    class GlitchNoneViewHolder(
        val binding: StickerBindingBase,
        val clickListener: ((ToggleState) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.getRoot()) {

        init {
            binding.root.setOnClickListener(ItemClickHandler(this, 2))
        }

        companion object {
            const val viewType = 0
        }
    }
}
