/*
 * Shows a list of color choices in a RecyclerView through data-bound rows. setItems replaces the
 * whole list and redraws every row. Each bound row receives its ColorPickerItemViewState, and each
 * holder attaches a click listener to its row root when it is created.
 */
package colorpicker

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.databinding.ItemBindingBase
import com.elvalia.portraitlib.LayoutRes
import app.storyfeed.ItemClickListener

class ColorPickerAdapter : RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder>() {
    /**
     * Read only when a holder is created, so set it before rows are inflated; holders made earlier
     * keep the old value.
     */
    var itemClickListener: ((ColorPickerItemViewState) -> Unit)? = null
    val items = arrayListOf<ColorPickerItemViewState>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemViewStateList: List<ColorPickerItemViewState>) {
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ColorPickerViewHolder, i: Int) {
        val item = items[i]
        val checkHolder = holder.binding
        checkHolder.setItem(item)
        // Applies the binding now rather than on the next frame, so a reused row shows its new
        // item right away.
        checkHolder.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorPickerViewHolder {
        val unselected = ColorPickerViewHolder.unselected
        return ColorPickerViewHolder(
            parent.inflateBinding(LayoutRes.item_portrait_color_picker),
            itemClickListener
        )
    }

    class ColorPickerViewHolder(val binding: ItemBindingBase, val itemClickListener: ((ColorPickerItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Each holder wires its root once, at creation, not on every bind.
            binding.root.setOnClickListener(
                ItemClickListener(
                    this,
                    1
                )
            )
        }

        companion object {
            const val unselected: Int = 0
        }
    }
}
