/*
 * Shows gallery folders in a RecyclerView list, each row a preview thumbnail loaded with Glide
 * plus the folder name. Callers fill the public items list and set the click callback. The adapter
 * reads the callback when it creates each holder. Binding stores the row's item in the holder, so
 * a click reports whichever item is bound at that moment.
 */
package app.gallery.folders

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import gallerylib.R

class FoldersListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((FoldersListItemViewState) -> Unit)? = null

    val items = ArrayList<FoldersListItemViewState>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folderViewHolder = holder as FolderViewHolder
        val galleryItem = items[position]
        folderViewHolder.item = galleryItem

        with(folderViewHolder.imageView) {
            val previewImageUri = galleryItem.folderItem.previewFileUri

            // Loads the preview at most 300 by 300 pixels, scaled to fit inside the view.
            Glide.with(this)
                .`as`(Drawable::class.java)
                .load(previewImageUri)
                .override(300, 300)
                .centerInside()
                .into(this)
        }

        val folderName = galleryItem.folderItem.folderName
        folderViewHolder.nameView.text = folderName
    }

    /**
     * The listener is captured when a holder is made, so set onItemClickListener before rows are
     * created; later changes do not reach existing holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val clickListener = onItemClickListener
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_folders_item, parent, false)
        return FolderViewHolder(view, clickListener)
    }


    class FolderViewHolder(
        view: View,
        val clickListener: ((FoldersListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val viewType: Int = 0
        }

        val imageView: ImageView = itemView.findViewById(R.id.imageViewPreview)
        val nameView: TextView = itemView.findViewById(R.id.textViewFolderItemName)

        var item: FoldersListItemViewState? = null

        init {
            view.setOnClickListener {
                item?.let {
                    clickListener?.invoke(it)
                }
            }
        }
    }
}
