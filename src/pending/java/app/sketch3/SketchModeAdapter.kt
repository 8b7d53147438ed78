package app.sketch3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.lambdas.ImagePosterErrorCallback
import app.sketch2.SketchModeItemBinding
import com.elvalia.duotonelib.ui.UiEventHandler
import com.elvalia.imagesketchlib.R

class SketchModeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<SketchModeItemViewState>()
    var clickListener: ImagePosterErrorCallback? = null
    var duotoneCallback: UiEventHandler? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            parent.inflateBinding<SketchModeItemBinding>(R.layout.item_sketch_mode)

        // Listeners are captured when the holder is created, so setting them afterwards leaves
        // existing holders unchanged.
        return SketchModeViewHolder(
            binding,
            clickListener,
            duotoneCallback
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SketchModeViewHolder -> {
                // Position indexes straight into items, so items must not change without notifying
                // the adapter.
                val item = items[position]
                holder.binding.run {
                    sketchModeItemState = item
                    // Binds now rather than on the next frame, so a recycled row never briefly
                    // shows the previous item.
                    executePendingBindings()
                }
            }
            else -> {
                // Only SketchModeViewHolder is ever created, so any other holder type is treated
                // as a broken state.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
