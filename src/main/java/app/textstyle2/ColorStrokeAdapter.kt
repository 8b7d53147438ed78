/*
 * Shows colour-stroke style states in a RecyclerView and forwards taps through callback. The
 * caller fills items and notifies the adapter, and each bind pushes one state into the row's
 * binding. callback is copied into each holder when it is created, so it must be set before the
 * first holder exists; later changes reach only holders created afterwards.
 */
package app.textstyle2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SimpleBaseBinding
import app.ext.inflateBinding
import app.texteditorres.LayoutIds

class ColorStrokeAdapter : RecyclerView.Adapter<ColorStrokeAdapter.ColorStrokeViewHolder>() {

    var callback: ((ColorStrokeItemViewState, Int) -> Unit)? = null

    class ColorStrokeViewHolder(
        val itemBinding: SimpleBaseBinding,
        val callback: ((ColorStrokeItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        init {
            itemView.setOnClickListener {
                // Sends whatever state is bound to this row when tapped, always with
                // DEFAULT_POSITION (0) as the position.
                callback?.invoke(itemBinding.viewModel, DEFAULT_POSITION)
            }
        }
    }

    val items = arrayListOf<ColorStrokeItemViewState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorStrokeViewHolder {
        return ColorStrokeViewHolder(
            parent.inflateBinding(LayoutIds.item_color_stroke_selection),
            callback
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ColorStrokeViewHolder, position: Int) {
        holder.itemBinding.apply {
            setViewModel(items[position])
            executePendingBindings()
        }
    }
}
