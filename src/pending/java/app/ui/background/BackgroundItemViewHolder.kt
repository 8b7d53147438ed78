/*
 * Sets up one background preview card: its container gets a view sized to the configured item
 * size, and its overlay gets a rounded border built from the selection mode. Clicks report the
 * adapter position and the card's current item.
 */
package app.ui.background

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundItem
import app.drip.binding.PreviewCardBinding
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection

class BackgroundItemViewHolder(
    val binding: PreviewCardBinding,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration,
    val onItemClick: (Int, BackgroundItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val context = binding.root.context

        // The item is read at click time, so a rebound card reports its new item; the click is
        // ignored when there is no view state, and the position can be NO_POSITION.
        binding.root.setOnClickListener {
            binding.viewState?.let { item ->
                onItemClick(bindingAdapterPosition, item)
            }
        }

        binding.containerFrame.apply {
            removeAllViews()
            addView(
                View(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        backgroundItemViewConfiguration.itemWidth,
                        backgroundItemViewConfiguration.itemHeight
                    )
                }
            )
        }

        val borderView = when (val backgroundSelectionMode = backgroundItemViewConfiguration.backgroundSelectionMode) {
            is BackgroundSelection.Selected -> {
                View(context).apply { layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    // setStroke takes width then color, so the mode's radius sets the stroke width
                    // and its index sets the color.
                    setBackground(GradientDrawable().apply {
                        setStroke(backgroundSelectionMode.radius, backgroundSelectionMode.index)
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = context.resources.getDimension(
                            backgroundItemViewConfiguration.itemRadius)
                    })
                }
            }
        }
        // Clearing the overlay first leaves the border as its only child.
        binding.overlayFrame.apply {removeAllViews(); addView(borderView)}
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
