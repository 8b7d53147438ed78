/*
 * Prepares one effect preview item for a RecyclerView. Clicks go to an optional callback with the
 * position and the bound FxItem. The item gets a fixed-size blank child taken from the
 * configuration, plus a rounded outline only in the Selected mode. All of this happens once, when
 * the holder is made, so it reflects that single configuration.
 */
package ui.fx

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PreviewItemBinding
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import com.elvalia.imagefxlib.selection.SelectionState
import fxselection.FxItem

class FxItemViewHolderV2(
    val binding: PreviewItemBinding,
    fxItemViewConfiguration: FXItemViewConfiguration,
    val onItemClick: ((Int, FxItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_ID = 0
    }

    init {
        binding.root.setOnClickListener {
            onItemClick?.invoke(
                adapterPosition,
                binding.item ?: return@setOnClickListener
            )
        }
        binding.cardViewRoot.apply {
            // Any inflated children are removed so the sized blank View is the one child.
            removeAllViews()
            addView(View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    fxItemViewConfiguration.itemWidth,
                    fxItemViewConfiguration.itemHeight
                )
            })
        }

        // A non-Selected mode adds no border.
        when (val fxSelectionMode = fxItemViewConfiguration.fxSelectionMode) {
            is SelectionState.Selected -> {
                // Rounded border drawn over the item
                binding.containerItem.apply {
                    removeAllViews()
                    addView(View(binding.root.context).apply {
                        // The border covers the whole container.
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        background = GradientDrawable().apply {
                            // In setStroke the first argument is the width in pixels and the
                            // second the color, so limit is the width and index the color int.
                            setStroke(fxSelectionMode.limit, fxSelectionMode.index)
                            shape = GradientDrawable.RECTANGLE
                            // getDimension turns the itemRadius resource id into a float pixel
                            // size.
                            cornerRadius = context.resources.getDimension(fxItemViewConfiguration.itemRadius)
                        }
                    })
                }
            }
        }
    }
}
