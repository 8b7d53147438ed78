/*
 * Shows drip items in a RecyclerView, where each item is either a none entry or a data entry whose
 * drip item type is start, center or end. getItemViewType maps each item to a number from 0 to 3.
 * onCreateViewHolder inflates one layout and holder class for each number. onBindViewHolder then
 * dispatches on the holder class, casts the item back and loads its icon with Picasso. The items
 * list is public and mutable, and no method here notifies the adapter when it changes.
 */
package app.drip.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drip.binding.CardPreviewBinding
import app.drip.binding.DripImageStartBinding
import app.drip.binding.DripSelectionBinding
import app.drip.binding.DripSelectionItemBinding
import app.ext.inflateBinding
import ui.drip.AssetItemViewHolder
import ui.drip.DripItemViewHolder
import ui.drip.OverlayItemViewHolder
import ui.drip.RemoteItemViewHolder
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItemType
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.squareup.picasso.Picasso

/**
 * dripItemViewConfiguration is read only when a none holder is created, so reassigning it affects
 * only holders made after that.
 */
class DripItemAdapter(var dripItemViewConfiguration: DripItemViewConfiguration) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every override indexes this list by adapter position, so its size must match what the
     * RecyclerView was last told.
     */
    val items = arrayListOf<DripItemViewState>()

    /**
     * May be null, and each holder keeps the value this field had when that holder was created.
     */
    var itemClickListener: ((Int, DripItemViewState) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * View types: 0 none item, 1 start, 2 center, 3 end; must match onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is NoneDripItemViewState -> 0
        is DripDataItemViewState -> {
            // Exhaustive over DripItemType, so a new type fails to compile here until it gets a
            // view type.
            when (item.dripDataModel.drip.itemType) {
                // For example, an item of type CENTER returns 2, which onCreateViewHolder turns
                // into an AssetItemViewHolder with the center layout.
                DripItemType.START -> {
                    1
                }
                DripItemType.CENTER -> {
                    2
                }
                DripItemType.END -> {
                    3
                }
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, which onCreateViewHolder ties to one view type, so each
        // cast below matches the item at that position.
        when (holder) {
            is DripItemViewHolder -> {
                val item = items[position] as NoneDripItemViewState
                // The none row shows the ic_none drawable whatever the item holds, and the item
                // itself goes only to the binding.
                Picasso.get().load(R.drawable.ic_none).into(holder.binding.imageView)
                holder.binding.setItem(item)
                // Applies the pending binding changes now, so the recycled row does not show the
                // previous item's state.
                holder.binding.executePendingBindings()
            }
            is OverlayItemViewHolder -> {
                val viewState = items[position] as DripDataItemViewState
                when (viewState.dripDataModel.origin) {
                    Origin.LOCAL -> {
                        Picasso.get().load(
                            viewState.dripDataModel.drip.iconPath
                        ).into(holder.binding.colorImage)
                    }
                    Origin.ASSET -> {
                        Picasso.get().load("file:///android_asset/${viewState.dripDataModel.drip.iconPath}").into(holder.binding.colorImage)
                    }
                    // No icon is loaded here, so the image view keeps whatever was set before.
                    Origin.NONE -> {
                    }
                }
                holder.binding.setSelection(viewState)
                holder.binding.executePendingBindings()
            }
            is AssetItemViewHolder -> {
                val viewState = items[position] as DripDataItemViewState
                // Same origin handling as the overlay branch, but the icon loads into the icon
                // view instead of colorImage.
                when (viewState.dripDataModel.origin) {
                    Origin.LOCAL -> {
                        Picasso.get().load(viewState.dripDataModel.drip.iconPath).into(holder.binding.icon)
                    }
                    Origin.ASSET -> {
                        Picasso.get().load("file:///android_asset/${viewState.dripDataModel.drip.iconPath}")
                            .into(holder.binding.icon)
                    }
                    Origin.NONE -> {

                    }
                }
                holder.binding.setSelection(viewState)
                holder.binding.executePendingBindings()
            }
            is RemoteItemViewHolder -> {
                val viewState = items[position] as DripDataItemViewState
                // Same origin handling again, with the swatch view as the target.
                when (viewState.dripDataModel.origin) {
                    Origin.LOCAL -> {
                        Picasso.get().load(viewState.dripDataModel.drip.iconPath).into(holder.binding.swatch)
                    }
                    Origin.ASSET -> {
                        Picasso.get().load("file:///android_asset/${viewState.dripDataModel.drip.iconPath}")
                            .into(holder.binding.swatch)
                    }
                    Origin.NONE -> {

                    }
                }
                holder.binding.setSelection(viewState)
                holder.binding.executePendingBindings()
            }
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    /**
     * The click listener is passed in when the holder is created, so setting itemClickListener
     * later does not reach existing holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // Only view type 0 passes dripItemViewConfiguration to its holder, and the other three
            // types take just the binding and the listener.
            0 -> {
                parent.inflateBinding<CardPreviewBinding>(R.layout.item_drip_none).let {
                    DripItemViewHolder(it, dripItemViewConfiguration, itemClickListener)
                }
            }
            1 -> {
                parent.inflateBinding<DripImageStartBinding>(R.layout.item_drip_image_start).let {
                    OverlayItemViewHolder(it, itemClickListener)
                }
            }
            2 -> {
                parent.inflateBinding<DripSelectionBinding>(R.layout.item_drip_image_center).let {
                    AssetItemViewHolder(it, itemClickListener)
                }
            }
            3 -> {
                parent.inflateBinding<DripSelectionItemBinding>(R.layout.item_drip_image_end).let {
                    RemoteItemViewHolder(it, itemClickListener)
                }
            }
            else -> throw IllegalStateException("View type not found $viewType")
        }
}
