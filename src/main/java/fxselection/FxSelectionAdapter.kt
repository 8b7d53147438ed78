/*
 * Shows the effect list: a none cell followed by effect cells, each drawn from an FxItem in
 * itemViewStates. getItemViewType maps the item's class to 0 or 1, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the item back and loads the icon with Picasso. The
 * holders receive the configuration and click listener when they are created.
 */
package fxselection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefxlib.DrawableRes
import com.elvalia.imagefxlib.LayoutRes
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import com.squareup.picasso.Picasso
import app.ext.inflateBinding
import ui.fx.FxItemViewHolder
import ui.fx.FxItemViewHolderV2

class FxSelectionAdapter(
    var itemViewConfiguration: FXItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener receives the cell's position and its item.
     */
    var onItemClickListener: ((Int, FxItem) -> Unit)? = null

    /**
     * The list is public and mutable; the adapter is not notified of changes, so callers must call
     * the notify methods themselves.
     */
    val itemViewStates: ArrayList<FxItem> = arrayListOf()

    override fun getItemCount() = itemViewStates.size

    /**
     * Types 0 and 1 must match the cases in onCreateViewHolder, or creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val itemViewState = itemViewStates[position]) {
            is NoneFxItemViewState -> {
                0
            }
            is ImageFxItemViewState -> {
                1
            }
            else -> throw IllegalStateException("View type not found $itemViewState")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FxItemViewHolderV2 -> {
                // Holder and item types are tied through getItemViewType, so this cast holds as
                // long as both stay in step.
                val noneFxItemViewState = itemViewStates[position] as NoneFxItemViewState
                // The none cell always shows the library's ic_none drawable, whatever its item
                // holds.
                Picasso.get().load(DrawableRes.ic_none).into(holder.binding.imageViewPreview)
                holder.binding.setItem(noneFxItemViewState)
                // Binding at once instead of on the next frame keeps a reused holder from briefly
                // showing the previous item's selection.
                holder.binding.executePendingBindings()
            }
            is FxItemViewHolder -> {
                val imageFxItemViewState = itemViewStates[position] as ImageFxItemViewState
                val fxDataModel = imageFxItemViewState.getFxDataModel()
                when (fxDataModel.origin) {
                    Origin.ASSET -> {
                        Picasso.get()
                            .load("file:///android_asset/" + fxDataModel.fx.iconPath)
                            .into(holder.binding.imageViewPreview)
                    }
                    Origin.REMOTE -> {
                        Picasso.get()
                            .load(fxDataModel.fx.iconPath)
                            .into(holder.binding.imageViewPreview)
                    }
                    else -> {
                    }
                }

                holder.binding.setItem(imageFxItemViewState)
                holder.binding.executePendingBindings()
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    /**
     * The listener is read here, so one set after holders are created does not reach them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder type must pair with the item class that getItemViewType maps to the same
        // number, or the cast in onBindViewHolder throws.
        return when (viewType) {
            0 -> {
                FxItemViewHolderV2(
                    parent.inflateBinding(LayoutRes.item_fx_none),
                    itemViewConfiguration,
                    onItemClickListener
                )
            }
            1 -> {
                FxItemViewHolder(
                    parent.inflateBinding(LayoutRes.item_fx_image),
                    itemViewConfiguration,
                    onItemClickListener
                )
            }
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }
}
