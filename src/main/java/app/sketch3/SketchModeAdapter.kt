/*
 * Shows sketch mode rows in a RecyclerView with a single holder type. Each row inflates
 * item_sketch_mode into a SketchModeItemViewHolder that receives the two listeners. Binding then
 * hands that holder the state at its position in items.
 */
package app.sketch3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.sketch2.SketchModeItemBinding
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeItemViewHolder
import com.elvalia.imagesketchlib.R

class SketchModeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter does not announce edits to this list, so a caller that changes it has to notify
     * the adapter itself.
     */
    val items = arrayListOf<SketchModeItemViewState>()
    /**
     * Both listeners are read when a holder is created, so a value assigned later reaches only
     * holders created afterwards.
     */
    var clickListener: ((SketchModeItemViewState) -> Unit)? = null
    var duotoneCallback: ((SketchModeItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            parent.inflateBinding<SketchModeItemBinding>(R.layout.item_sketch_mode)

        return SketchModeItemViewHolder(
            binding,
            clickListener,
            duotoneCallback
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SketchModeItemViewHolder -> {
                val item = items[position]
                holder.bind(item)
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
