/*
 * Sets up one drip preview item for a RecyclerView list. A click sends the position and the bound
 * DripItem to a required callback. The item gets a blank child sized from the configuration and,
 * in the Selected mode only, a rounded outline on an overlay. Setup runs once in init and uses the
 * configuration given at construction.
 */
package ui.drip

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.drip.binding.CardPreviewBinding
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration
import com.elvalia.imagedriplib.view.drip.selection.DripSelection
import dripselection.DripItem

class DripItemViewHolder(
    val binding: CardPreviewBinding,
    dripItemViewConfiguration: DripItemViewConfiguration,
    val onItemClick: (Int, DripItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_ID = 0
    }

    init {
        binding.root.setOnClickListener {
            // The callback always exists, but the click is skipped while bindingItem is null.
            // adapterPosition may be NO_POSITION (-1) when the holder is not placed.
            onItemClick.invoke(
                adapterPosition,
                binding.bindingItem ?: return@setOnClickListener
            )
        }
        binding.containerFrame.apply {
            // Removing existing children leaves the blank View sized itemWidth by itemHeight as
            // the only child of containerFrame.
            removeAllViews()
            addView(View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    dripItemViewConfiguration.itemWidth,
                    dripItemViewConfiguration.itemHeight
                )
            })
        }

        // Other selection modes leave overlayFrame unchanged.
        when (val dripSelectionMode = dripItemViewConfiguration.dripSelectionMode) {
            is DripSelection.Selected -> {
                // Rounded border drawn over the item
                binding.overlayFrame.apply {
                    removeAllViews()
                    addView(View(binding.root.context).apply {
                        // -1 is the MATCH_PARENT value, so the outline view fills the overlay in
                        // both directions.
                        layoutParams = FrameLayout.LayoutParams(-1, -1)
                        background = GradientDrawable().apply {
                            // setStroke takes the width in pixels first and the color second, so
                            // radius sets the line width and index the color int.
                            setStroke(dripSelectionMode.radius, dripSelectionMode.index)
                            shape = GradientDrawable.RECTANGLE
                            // itemRadius is a dimension resource id, resolved to pixels for the
                            // corner rounding.
                            cornerRadius = context.resources.getDimension(dripItemViewConfiguration.itemRadius)
                        }
                    })
                }
            }
        }
    }
}
