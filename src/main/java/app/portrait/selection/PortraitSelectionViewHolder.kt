/*
 * Sets up a RecyclerView row backed by ImageBindingBase. Construction attaches a click handler and
 * replaces the loading container's content with an empty view sized to the configured item. In
 * stroke selection mode, it also overlays the item container with a rectangle outline in the
 * configured color and stroke width. The click handler reads binding.viewModel when tapped and
 * reports nothing while it is null.
 */
package app.portrait.selection

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBindingBase
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionMode
import portraititem.PortraitItemViewState

/** A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 *
 */
class PortraitSelectionViewHolder(
    val binding: ImageBindingBase,
    portraitItemViewConfiguration: PortraitItemViewConfiguration,
    val onItemClick: (Int, PortraitItemViewState) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            // The position is taken from bindingAdapterPosition at tap time. It may be NO_POSITION
            // (-1) when the holder is detached from its adapter item.
            binding.viewModel?.let { onItemClick(bindingAdapterPosition, it) }
        }

        //create loading
        binding.loadingContainer.apply {
            // Removing existing children first keeps exactly one placeholder, even if the layout
            // already held views.
            removeAllViews()
            addView(
                View(itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        portraitItemViewConfiguration.itemWidth,
                        portraitItemViewConfiguration.itemHeight
                    )
                }
            )
        }

        //set selection mode
        when (val portraitSelectionMode = portraitItemViewConfiguration.portraitSelectionMode) {
            is PortraitSelectionMode.StrokeSelectionMode -> {
                val selectionView = View(itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // The background drawable draws the outline, so the view needs no content of its
                // own. cornerRadius comes from the itemRadius resource, in pixels.
                selectionView.background = GradientDrawable().apply {
                    setStroke(portraitSelectionMode.strokeWidth, portraitSelectionMode.color)
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius =
                        selectionView.context.resources.getDimension(portraitItemViewConfiguration.itemRadius)
                }
                binding.itemContainer.apply {
                    removeAllViews()
                    addView(selectionView)
                }
            }
        }.exhaustive
    }
}
