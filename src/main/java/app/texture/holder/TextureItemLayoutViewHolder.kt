/*
 * Sets up one texture cell entirely in init from the configuration given at construction. A tap on
 * the root hands this holder to the row click handler. The item container is reset to one blank
 * view of the configured size. In the selected state, a rounded, stroked rectangle filling the
 * content frame is added as the selection outline.
 */
package app.texture.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.TextureRowClickHandler
import androidx.recyclerview.widget.RecyclerView
import app.imagefit.binding.BlurItemBindingBase
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionState

class TextureItemLayoutViewHolder(
    val binding: BlurItemBindingBase,
    textureItemViewConfiguration: TextureItemViewConfiguration,
    val viewSelectedClickListener: TextureRowClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The handler receives the holder itself rather than a position.
            viewSelectedClickListener.invoke(this)
        }

        with(binding.itemContainer) {
            // Clearing first leaves exactly one sized child in the container.
            removeAllViews()
            addView(
                View(binding.root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        textureItemViewConfiguration.itemWidth,
                        textureItemViewConfiguration.itemHeight
                    )
                }
            )
        }

        // Only the selected state draws an outline; other states leave the content frame as it is.
        when (val textureSelectionMode = textureItemViewConfiguration.textureSelectionMode) {
            is TextureSelectionState.TextureSelected -> {
                val selectedView = View(binding.root.context)
                selectedView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                val drawable = GradientDrawable()
                // setStroke takes width then color, so limit is the stroke width in pixels and
                // index is the color.
                drawable.setStroke(textureSelectionMode.limit, textureSelectionMode.index)
                drawable.shape = GradientDrawable.RECTANGLE
                // itemRadius is a dimension resource id; getDimension converts it to pixels.
                drawable.cornerRadius = selectedView.context.resources.getDimension(textureItemViewConfiguration.itemRadius)
                selectedView.background = drawable

                with(binding.contentFrame) {
                    // Removing earlier children keeps a single outline over the content.
                    removeAllViews()
                    addView(selectedView)
                }
            }
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
