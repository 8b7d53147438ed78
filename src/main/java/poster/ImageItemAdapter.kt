/*
 * Feeds a RecyclerView from a mutable list of item view states, supporting only ImageItemViewState
 * rows. Each row gets a PosterItemViewHolder over the inflated poster layout; binding loads the
 * preview icon with Picasso according to the item's origin and then pushes the state into the
 * row's data binding.
 */
package poster

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import com.squareup.picasso.Picasso
import posteritem.PosterItemViewHolder
import posterlib.R

class ImageItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<ItemViewState>()

    /**
     * Read only when a holder is created, so replacing it afterwards affects only holders created
     * later.
     */
    var itemClickListener: ((Int, ItemViewState) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    // 1 is the only view type, used for image items
    override fun getItemViewType(position: Int): Int {
        // Any other ItemViewState subclass throws here, before any holder is created.
        return when (items[position]) {
            is ImageItemViewState -> 1
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                PosterItemViewHolder(
                    parent.inflateBinding(R.layout.item_poster_image),
                    itemClickListener
                )
            }
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PosterItemViewHolder -> {
                val itemViewState = items[position] as ImageItemViewState

                val dataModel = itemViewState.dataModel

                val itemBinding = holder.itemBinding
                // ordinal 1 loads the icon from the bundled assets, 2 loads the icon URL as is
                when (itemViewState.getItem().origin.ordinal) {
                    1 -> {
                        // The icon path is treated as relative to the app's assets folder.
                        Picasso.get().load("file:///android_asset/${dataModel.iconUrl}")
                            .into(itemBinding.previewImageView)
                    }
                    2 -> {
                        Picasso.get().load(dataModel.iconUrl)
                            .into(itemBinding.previewImageView)
                    }
                    else -> {
                    }
                }

                itemBinding.setItem(itemViewState)
                // Applies the binding now instead of on the next frame, so the recycled row shows
                // the new state when it is measured.
                itemBinding.executePendingBindings()
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
