/*
 * Shows background items in a RecyclerView, inflating one data-bound row per item and wiring each
 * row's thumbnail tap to a click handler. Callers fill items directly and set itemClickListener
 * before holders are created.
 */
package app.background

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.databinding.DataBindingUtil
import app.imagefit.binding.ItemBindingBase
import com.elvalia.imagefitlib.LayoutResources
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState

class BackgroundSelectionAdapter :
    RecyclerView.Adapter<BackgroundSelectionAdapter.BackgroundItemViewHolder>() {

    /**
     * Copied into each holder when it is created, so a later change reaches only holders created
     * afterwards.
     */
    var itemClickListener: BackgroundSelectionHandler? = null

    /**
     * Callers change this list directly; nothing here calls a notify method, so callers must do
     * that after each change.
     */
    val items = arrayListOf<BackgroundListItemViewState>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BackgroundItemViewHolder {
        return BackgroundItemViewHolder(
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), LayoutResources.item_background_selection, null, false
            ),
            clickListener = itemClickListener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BackgroundItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            // Applies the new item at once so a recycled row never shows the previous item's data.
            itemModel = item
            executePendingBindings()
        }
    }

    class BackgroundItemViewHolder(
        val binding: ItemBindingBase,
        val clickListener: BackgroundSelectionHandler?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Action code 0 makes a thumbnail tap send this holder's bound item and the view to
            // clickListener.
            binding.thumbnail.setOnClickListener(
                ActionClickListener(
                    target = this,
                    action = 0
                )
            )
        }
    }
}
