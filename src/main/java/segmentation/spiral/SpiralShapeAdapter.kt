/*
 * RecyclerView adapter that shows spiral items from a mutable list. getItemViewType maps each
 * state to a type code, and onCreateViewHolder turns that code into a shape holder.
 * onBindViewHolder loads the item's icon with Picasso from assets or a remote path, depending on
 * the item's origin, then binds the state. The selection listener is handed to a holder only when
 * the holder is created.
 */
package segmentation.spiral

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.squareup.picasso.Picasso
import viewholder.ShapeSpiralViewHolder

class SpiralShapeAdapter(
    val itemViewConfiguration: SpiralItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SpiralItemViewState>()

    override fun getItemViewType(position: Int): Int {
        // Shape states map to type 1, the only code onCreateViewHolder accepts.
        return when (items[position]) {
            is ShapeSpiralItemViewState -> 1
        }
    }

    /**
     * Read when a holder is created, not at bind time, so holders made before a change keep the
     * earlier listener.
     */
    var onItemSelectedListener: ((Int, SpiralItemViewState) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ShapeSpiralViewHolder.from(
                    parent = parent,
                    spiralItemViewConfiguration = itemViewConfiguration,
                    onShapeSelectedListener = onItemSelectedListener
                )
            }
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShapeSpiralViewHolder -> {
                val viewState = (items[position] as ShapeSpiralItemViewState)
                val shapeDataModel = viewState.shapeDataModel
                // The model's a is cast to Shape and b to Origin; a value of any other type throws
                // ClassCastException.
                val shape = shapeDataModel.a as Shape

                when (shapeDataModel.b as Origin) {
                    Origin.ASSET -> Picasso.get()
                        .load("file:///android_asset/${shape.iconPath}")
                        .into(holder.binding.iconView)
                    Origin.REMOTE -> Picasso.get()
                        .load(shape.iconPath)
                        .into(holder.binding.iconView)
                    else -> {}
                }

                holder.binding.model = viewState
                // Set the model before executePendingBindings so that the binding applies the new state.
                holder.binding.executePendingBindings()
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
