/*
 * RecyclerView adapter that shows ItemViewState entries from a public mutable list, all with a
 * single view type. onCreateViewHolder inflates item_filter_duo and passes the click listener to
 * each holder, so the listener must be set before holders are created. onBindViewHolder loads the
 * preview image with Picasso according to the model's origin ordinal and then binds the item. The
 * adapter never calls a notify method, so callers who change items must notify it themselves.
 */
package duotonelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import com.squareup.picasso.Picasso
import duotoneholder.ItemViewHolder
import duotoneres.LayoutIds

class DuotoneItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var itemClickListener: ((Int, ItemViewState) -> Unit)? = null
  val items = ArrayList<ItemViewState>()

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int {
    // Every item shares the same view type.
    items[position]
    return 1
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // Any holder other than ItemViewHolder throws.
    when (holder) {
      is ItemViewHolder -> {
        val item = items[position]
        val model = item.itemDataModel

        // Ordinal 1 loads a bundled asset, ordinal 2 loads the icon URL as is.
        when (model.origin.ordinal) {
          1 -> {
            Picasso.get()
                .load("file:///android_asset/${model.iconUrl}")
                .into(holder.previewBinding.previewImage)
          }

          2 -> {
            Picasso.get()
                .load(model.iconUrl)
                .into(holder.previewBinding.previewImage)
          }

          else -> Unit
        }

        // executePendingBindings applies the new item right away, so a recycled row does not show
        // the previous item's data.
        holder.previewBinding.setPreviewItem(item)
        holder.previewBinding.executePendingBindings()
      }

      else -> throw IllegalStateException("View holder type not found $holder")
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = when (viewType) {
    // Type 1 is the only value getItemViewType returns, and any other type throws.
    1 -> ItemViewHolder(
        parent.inflateBinding(
            LayoutIds.item_filter_duo
        ),
        itemClickListener
    )

    else -> throw IllegalStateException("View type not found $viewType")
  }
}
