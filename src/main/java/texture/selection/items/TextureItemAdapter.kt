/*
 * Feeds a RecyclerView with texture entries of two kinds: a none entry and image entries.
 * getItemViewType maps each entry to a type number, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder loads the icon with Picasso and hands the entry to the data binding. state
 * must be set before any holder is created.
 */
package texture.selection.items

import android.view.ViewGroup

import androidx.compose.runtime.TextureRowClickHandler
import androidx.recyclerview.widget.RecyclerView

import app.ext.inflateBinding
import app.texture.holder.TextureItemLayoutViewHolder
import app.texture.holder.TextureItemViewHolder

import com.elvalia.imagefitlib.DrawableResources
import com.elvalia.imagefitlib.LayoutResources
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.squareup.picasso.Picasso

internal class TextureItemAdapter(
    private val textureItemViewConfiguration: TextureItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is public and nothing here changes it, so whoever edits it must also send the
     * adapter's change notifications.
     */
    val items = ArrayList<TextureItem2>()
    /**
     * If this is still null when the first holder is created, onCreateViewHolder throws through
     * its !! operator.
     */
    var state : TextureRowClickHandler? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder: 0 for the none entry, 1 for
        // image entries. The when has no else branch, which compiles only because the entry types
        // form a closed hierarchy.
        return when (items[position]) {
            is NoneTextureItemViewState -> 0
            is ImageTextureItemViewState -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TextureItemLayoutViewHolder(
                    parent.inflateBinding(LayoutResources.item_texture_none),
                    textureItemViewConfiguration,
                    state!!
                )
            }

            1 -> {
                TextureItemViewHolder(
                    parent.inflateBinding(LayoutResources.item_texture_image),
                    textureItemViewConfiguration,
                    state!!
                )
            }
            else -> {
                // Reached only for a type number that getItemViewType never returns.
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextureItemLayoutViewHolder -> {
                val blurItemBinding = holder.binding
                // The cast holds because this holder class is only created for view type 0, which
                // is given only to NoneTextureItemViewState entries.
                val blurItem = items[position] as NoneTextureItemViewState
                // The icon is always the same drawable, and the entry only feeds the binding
                // variable.
                Picasso.get().load(DrawableResources.ic_none).into(blurItemBinding.previewImage)
                blurItemBinding.blurModel = blurItem
                blurItemBinding.executePendingBindings()
            }
            is TextureItemViewHolder -> {
                val itemTextureSelectionBinding = holder.binding
                val itemTextureSelection = items[position] as ImageTextureItemViewState
                val textureDataModel = itemTextureSelection.textureDataModel
                val origin = textureDataModel.origin

                val geometryBinding = itemTextureSelectionBinding
                val textureDataModel2 = itemTextureSelection.textureDataModel
                when (origin) {
                    Origin.NONE -> {

                    }
                    Origin.ASSET -> {
                        Picasso.get()
                            .load("file:///android_asset/${textureDataModel2.texture.iconPath}")
                            .into(geometryBinding.iconView)
                    }
                    Origin.REMOTE -> {
                        Picasso.get().load(textureDataModel2.texture.iconPath)
                            .into(geometryBinding.iconView)
                    }
                    else -> Unit
                }

                // executePendingBindings applies the new variable immediately rather than on the
                // next frame, so a recycled row does not briefly show its previous entry.
                itemTextureSelectionBinding.textureModel = itemTextureSelection
                itemTextureSelectionBinding.executePendingBindings()
            }
            else -> {
                // Only the two holder classes built in onCreateViewHolder are expected to reach
                // this method.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
