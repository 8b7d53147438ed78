/*
 * Shows the double exposure masks as image cells. The owner fills items and sets
 * itemClickListener; onCreateViewHolder builds an image holder carrying that listener, and
 * onBindViewHolder loads the item's icon with Picasso by its origin and passes the item to the
 * cell's data binding. The adapter never notifies itself, so the owner must call the notify
 * methods after editing items, and a listener set after holders exist does not reach them.
 */
package maskselection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.doubleexposurelib.model.Origin
import com.squareup.picasso.Picasso
import maskselection.holder.MaskImageViewHolder

class MaskSelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * RecyclerView positions index straight into this list, so it must match what the adapter was
     * last notified of, or a lookup goes out of range.
     */
    val items = arrayListOf<MaskItemViewState>()

    /**
     * Gets the clicked cell's adapter position and its item; while null, clicks do nothing.
     */
    var itemClickListener: ((Int, MaskItemViewState) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Only one item subtype exists, so every position maps to the image holder's view type.
        return when (items[position]) {
            is ImageMaskItemViewState -> MaskImageViewHolder.viewType
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MaskImageViewHolder.viewType -> {
                MaskImageViewHolder.create(
                    parent,
                    itemClickListener
                )
            }
            else -> {
                // Any view type other than the image holder's is rejected rather than bound to a
                // blank holder.
                throw java.lang.IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MaskImageViewHolder -> {

                // Safe only while ImageMaskItemViewState is the sole item type; a new subtype
                // would fail this cast.
                val item = items[position] as ImageMaskItemViewState
                val binding = holder.binding

                item.run {
                    // Asset icons need the android_asset file prefix, while downloaded ones load
                    // from their URL as given; other origins leave the image view untouched.
                    when (maskDataModel.origin) {
                        Origin.ASSET -> {
                            // The icon path is appended after the asset prefix, so it must be
                            // relative to the assets folder.
                            Picasso.get().load("file:///android_asset/${maskDataModel.maskItem.iconUrl}")
                                .into(binding.imageView)
                        }
                        Origin.REMOTE -> {
                            Picasso.get().load(maskDataModel.maskItem.iconUrl).into(binding.imageView)
                        }
                        else -> {}
                    }
                    // Bindings run right away so a recycled holder does not show the previous
                    // item's state.
                    binding.setItem(item)
                    binding.executePendingBindings()
                }
            }
            else -> {
                // Holders come only from onCreateViewHolder, which makes image holders or throws,
                // so this branch is reached only if another holder type is created there.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
