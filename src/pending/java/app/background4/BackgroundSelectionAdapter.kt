/*
 * RecyclerView adapter for a list of background choices: one "none" entry type, plus image entries
 * whose layout depends on their START, CENTER or END item type. getItemViewType maps each item to
 * a code from 0 to 3. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder dispatches on holder class to load the icon with Picasso and push the item into
 * its data binding. The click callback is read when a holder is created. items is filled directly,
 * and the adapter sends no change notifications itself.
 */
package app.background4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drip.binding.ColorSwatchBinding
import app.drip.binding.PreviewCardBinding
import app.drip.binding.SelectionBinding
import app.drip.binding.SwatchItemBinding
import app.ext.inflateBinding
import app.ui.background.BackgroundItemViewHolder
import app.ui.background.ImageItemViewHolder
import app.ui.background.ImageSelectViewHolder
import app.ui.background.ImageViewHolder
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItemType
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.squareup.picasso.Picasso

/**
 * viewConfiguration is passed only to the holder for the none entry.
 */
class BackgroundSelectionAdapter(
    var viewConfiguration: BackgroundItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder gets the value present when it is created, so changing this later affects only
     * holders created afterwards; while it is null, holders get a null callback.
     */
    var onItemClick: ((Int, BackgroundItem) -> Unit)? = null

    /**
     * Indexes here are adapter positions; getItemViewType and the casts in onBindViewHolder both
     * read the same index.
     */
    val items: ArrayList<BackgroundItem> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Codes are 0 for the none item and 1, 2, 3 for START, CENTER, END image items, and they must
     * match the branches of onCreateViewHolder. Example: an image item with itemType END gives 3,
     * which creates an ImageItemViewHolder from the end layout. Any other BackgroundItem subtype
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is NoneBackgroundItemViewState -> {
                0
            }
            is ImageBackgroundItemViewState -> {
                when (item.backgroundDataModel.background.itemType) {
                    BackgroundItemType.START -> {
                        1
                    }
                    BackgroundItemType.CENTER -> {
                        2
                    }
                    BackgroundItemType.END -> {
                        3
                    }
                }
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * In each branch, both arms inflate the same layout and differ only in passing the callback or
     * null. An unknown code throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> {
            onItemClick?.let {
                val binding = parent.inflateBinding<PreviewCardBinding>(R.layout.drip_item_background_none)
                BackgroundItemViewHolder(binding, viewConfiguration, it)
            } ?: run {
                val binding = parent.inflateBinding<PreviewCardBinding>(R.layout.drip_item_background_none)
                BackgroundItemViewHolder(binding, viewConfiguration, null)
            }
        }
        1 -> {
            onItemClick?.let {
                val binding = parent.inflateBinding<ColorSwatchBinding>(R.layout.drip_item_background_image_start)
                ImageSelectViewHolder(binding, it)
            } ?: run {
                val binding = parent.inflateBinding<ColorSwatchBinding>(R.layout.drip_item_background_image_start)
                ImageSelectViewHolder(binding, null)
            }
        }
        2 -> {
            onItemClick?.let {
                val binding = parent.inflateBinding<SelectionBinding>(R.layout.drip_item_background_image_center)
                ImageViewHolder(binding, it)
            } ?: run {
                val binding = parent.inflateBinding<SelectionBinding>(R.layout.drip_item_background_image_center)
                ImageViewHolder(binding, null)
            }
        }
        3 -> {
            onItemClick?.let {
                val binding = parent.inflateBinding<SwatchItemBinding>(R.layout.drip_item_background_image_end)
                ImageItemViewHolder(binding, it)
            } ?: run {
                val binding = parent.inflateBinding<SwatchItemBinding>(R.layout.drip_item_background_image_end)
                ImageItemViewHolder(binding, null)
            }
        }
        else -> {
            throw IllegalStateException("View type not found $viewType")
        }
    }

    /**
     * Dispatch is by holder class, so each holder must stay paired with the item class it casts
     * to. BackgroundItemViewHolder goes with NoneBackgroundItemViewState, and the three image
     * holders go with ImageBackgroundItemViewState; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BackgroundItemViewHolder) {
            val backgroundItemViewState = items[position] as NoneBackgroundItemViewState
            // The none entry always shows the fixed ic_none drawable.
            Picasso
                .get()
                .load(R.drawable.ic_none)
                .into(holder.binding.imageView)
            holder.binding.setItem(backgroundItemViewState)
            // executePendingBindings applies the binding now instead of on the next frame, so the
            // view shows this position's item at once.
            holder.binding.executePendingBindings()
        } else if (holder is ImageSelectViewHolder) {
            val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
            val backgroundOrigin = backgroundItemViewState.getBackgroundData().origin
            val backgroundModel = backgroundItemViewState.backgroundDataModel
            // LOCAL icons are read from the app's assets by prefixing the asset URI scheme to
            // iconPath, and REMOTE passes iconPath to Picasso unchanged. Any other origin starts
            // no load.
            when (backgroundOrigin) {
                Origin.LOCAL -> {
                    Picasso
                        .get()
                        .load("file:///android_asset/" + backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                Origin.REMOTE -> {
                    Picasso
                        .get()
                        .load(backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                else -> {

                }
            }
            holder.itemBinding.setSelection(backgroundItemViewState)
            holder.itemBinding.executePendingBindings()
        } else if (holder is ImageItemViewHolder) {
            val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
            val backgroundOrigin = backgroundItemViewState.getBackgroundData().origin
            val backgroundModel = backgroundItemViewState.backgroundDataModel
            when (backgroundOrigin) {
                Origin.LOCAL -> {
                    Picasso
                        .get()
                        .load("file:///android_asset/" + backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                Origin.REMOTE -> {
                    Picasso
                        .get()
                        .load(backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                else -> {

                }
            }
            holder.itemBinding.setSelection(backgroundItemViewState)
            holder.itemBinding.executePendingBindings()
        } else if (holder is ImageViewHolder) {
            val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
            val backgroundOrigin = backgroundItemViewState.getBackgroundData().origin
            val backgroundModel = backgroundItemViewState.backgroundDataModel
            when (backgroundOrigin) {
                Origin.LOCAL -> {
                    Picasso
                        .get()
                        .load("file:///android_asset/" + backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                Origin.REMOTE -> {
                    Picasso
                        .get()
                        .load(backgroundModel.background.iconPath)
                        .into(holder.itemBinding.swatch)
                }
                else -> {

                }
            }
            holder.itemBinding.setSelection(backgroundItemViewState)
            holder.itemBinding.executePendingBindings()
        } else {
            // Reached only by a holder class that has no bind branch above.
            throw IllegalStateException("View holder type not found $holder")
        }
    }
}
