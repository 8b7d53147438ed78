/*
 * All view setup happens once, in init, when the holder is created: a view sized by the
 * configuration fills the item container, and a rounded outline fills the selection frame. A click
 * reports binding.model, which the binding side sets. from inflates the row unattached, as
 * RecyclerView requires.
 */
package viewholder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.segmentation.binding.SpiralItemBinding
import com.elvalia.segmentationuilib.R
import segmentation.spiral.SpiralItemViewConfiguration
import segmentation.spiral.SpiralItemViewState

/**
 * One spiral shape row (in no file; written from SpiralShapeAdapter, its only caller, after the
 * texture list's holder): the item is sized by the configuration, the selection frame carries an
 * outline in the selection mode's colour, and a click hands the row's position and model on.
 */
class ShapeSpiralViewHolder(
    val binding: SpiralItemBinding,
    spiralItemViewConfiguration: SpiralItemViewConfiguration,
    onShapeSelectedListener: ((Int, SpiralItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The position is read at click time, so it follows moves since binding, and a click
        // before any model is set reports nothing.
        binding.root.setOnClickListener {
            val model = binding.model
            if (model != null) {
                onShapeSelectedListener?.invoke(bindingAdapterPosition, model)
            }
        }

        val resources = binding.root.context.resources
        with(binding.containerItem) {
            // Clearing first leaves the container with exactly this one child.
            removeAllViews()
            addView(
                View(binding.root.context).apply {
                    // Configuration sizes are dimension resource ids, turned into whole pixels for
                    // the screen's density.
                    layoutParams = FrameLayout.LayoutParams(
                        resources.getDimensionPixelSize(spiralItemViewConfiguration.itemWidth),
                        resources.getDimensionPixelSize(spiralItemViewConfiguration.itemHeight)
                    )
                }
            )
        }

        // The selection mode holds the outline colour (size) and its width (kind).
        val selectionMode = spiralItemViewConfiguration.spiralSelectionMode
        val selectedView = View(binding.root.context)
        // Matching the parent lets the outline take the selection frame's size.
        selectedView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val drawable = GradientDrawable()
        drawable.setStroke(selectionMode.kind, selectionMode.size)
        drawable.shape = GradientDrawable.RECTANGLE
        // The radius is read as a float pixel value, not rounded like the item sizes.
        drawable.cornerRadius = resources.getDimension(spiralItemViewConfiguration.itemRadius)
        selectedView.background = drawable
        with(binding.frameLayoutSelection) {
            removeAllViews()
            addView(selectedView)
        }
    }

    companion object {
        fun from(
            parent: ViewGroup,
            spiralItemViewConfiguration: SpiralItemViewConfiguration,
            onShapeSelectedListener: ((Int, SpiralItemViewState) -> Unit)?
        ): ShapeSpiralViewHolder {
            // The row is not attached here, because RecyclerView adds it itself when laying it
            // out.
            val binding: SpiralItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_shape_spiral,
                parent,
                false
            )
            return ShapeSpiralViewHolder(binding, spiralItemViewConfiguration, onShapeSelectedListener)
        }
    }
}
