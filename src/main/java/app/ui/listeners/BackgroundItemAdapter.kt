/*
 * Shows each background item as a square image cell built in code, with no layout file.
 * onCreateViewHolder sizes the cell and wires the click, which reads the current position.
 * onBindViewHolder picks the picture source from the item's custom flag or origin and paints the
 * selection frame. items is shared with the caller, who fills it.
 */
package app.ui.listeners

import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.background2.BackgroundItemViewState
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.squareup.picasso.Picasso

/**
 * The segmentation background page's item list: one preview per item (the custom item shows its
 * placeholder), the selected item framed in [selectedColor]. The list is changed by the caller,
 * who notifies the adapter.
 */
class BackgroundItemAdapter(private val selectedColor: Int) :
    RecyclerView.Adapter<BackgroundItemAdapter.ItemViewHolder>() {

    val items = arrayListOf<BackgroundItemViewState>()

    /**
     * Gets the adapter position and the item at that position when the click happens.
     */
    var clickListener: ((Int, BackgroundItemViewState) -> Unit)? = null

    class ItemViewHolder(val imageView: AppCompatImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // 64 dp in pixels. At density 2.0 the cell is 128 px, padded by 8 px on each side (size /
        // 16), leaving a 112 px picture.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val imageView = AppCompatImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(size, size)
        imageView.setPadding(size / 16, size / 16, size / 16, size / 16)
        imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        val holder = ItemViewHolder(imageView)
        // The position is read when the click happens, not when the holder is created, so moves
        // made after binding still deliver the current item. NO_POSITION drops the click.
        imageView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.invoke(position, items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val background = item.backgroundDataModel.backgroundItem
        when {
            background.isCustom() -> {
                // Cancelling a pending Picasso load on this recycled view keeps an earlier request
                // from overwriting the placeholder when it finishes.
                Picasso.get().cancelRequest(holder.imageView)
                holder.imageView.setImageResource(R.drawable.segmentation_bg_custom_background)
            }
            // Asset icons are loaded from the app assets; remote ones use iconPath as a full URL.
            item.backgroundDataModel.origin == Origin.ASSET ->
                Picasso.get().load("file:///android_asset/${background.iconPath}").into(holder.imageView)
            item.backgroundDataModel.origin == Origin.REMOTE -> Picasso.get().load(background.iconPath).into(holder.imageView)
        }
        // The padding leaves a band where this colour shows as a frame. Unselected items get
        // transparent, so a recycled view loses an earlier frame.
        holder.imageView.setBackgroundColor(if (item.isSelected()) selectedColor else Color.TRANSPARENT)
    }
}
