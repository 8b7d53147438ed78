/*
 * RecyclerView holder for a SegmentationCardAltBinding item whose views are all built in init
 * rather than on bind. contentLayout gets an empty View of itemWidth by itemHeight pixels, and
 * overlayLayout gets a View filling it with a rounded outline. A tap passes the adapter position
 * and binding.viewState to onItemClick. The configuration is not stored, so changing it later
 * leaves existing holders as they were built.
 */
package ui.background

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.segmentation.binding.SegmentationCardAltBinding
import app.ui.listeners.BackgroundItemViewConfiguration
import app.ui.listeners.SelectionState
import app.ui.listeners.SizeSpec
import colors.ColorResolver

/**
 * Hosts the border selection style item.
 */
class MaskBorderItemViewHolder(
    val binding: SegmentationCardAltBinding,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration,
    val onItemClick: (Int, SelectionState) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A tap is dropped while viewState is null. The position is read at tap time and may
            // be RecyclerView.NO_POSITION (-1).
            val viewState = binding.viewState ?: return@setOnClickListener
            onItemClick(bindingAdapterPosition, viewState)
        }
        with(binding) {
            // Removing existing children first keeps contentLayout at one child even if its layout
            // file declares some.
            contentLayout.removeAllViews()
            contentLayout.addView(
                View(root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        backgroundItemViewConfiguration.itemWidth,
                        backgroundItemViewConfiguration.itemHeight
                    )
                }
            )
            // Because this when yields a value and has no else, adding a SizeSpec subtype requires
            // a branch here.
            val borderView = when (
                val selection =
                    backgroundItemViewConfiguration.backgroundSelectionMode
            ) {
                is SizeSpec.DefaultSize -> View(root.context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                    background = GradientDrawable().apply {
                        // The outline is selection.padding pixels wide in the resolved colour.
                        // Without a fill colour the inside stays transparent.
                        setStroke(
                            selection.padding,
                            ColorResolver.getColor(context, selection.colorRes)
                        )
                        shape = GradientDrawable.RECTANGLE
                        // getDimension converts the itemRadius resource into pixels as a float.
                        cornerRadius = context.resources.getDimension(
                            backgroundItemViewConfiguration.itemRadius
                        )
                    }
                }
            }
            overlayLayout.removeAllViews()
            overlayLayout.addView(borderView)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
