/*
 * A LinearLayout that lets the user choose an outline shape from a list and set its size and
 * spacing with two seek bars, passing the result as OutlineShapeData to
 * shapeDrawDataChangedListener. selectShape copies the chosen item's points and shape type into
 * fields, and notifyShapeChanged combines them with the current seek bar values each time it runs.
 * An item click is reported as SELECT, while seek bar drags are reported as UPDATE.
 */
package com.elvalia.segmentationuilib.views.outline.view.shape

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import lib.segmentation.ui.R
import lib.segmentation.ui.util.ViewHelper
import lib.segmentation.ui.util.listener.SimpleSeekBarListener
import lib.segmentation.ui.views.outline.data.OutlineShapeData
import lib.segmentation.ui.views.outline.shape.selection.ShapeAdapter
import lib.segmentation.ui.views.outline.shape.selection.ShapeRepository
import lib.segmentation.ui.databinding.OutlineShapeBinding

class OutlineShapeSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<OutlineShapeBinding>(
        LayoutInflater.from(context),
        R.layout.layout_outline_shape, this, true
    )

    /**
     * Shape size in whole pixels runs from this minimum at progress 0 up to maxShapeSize at full
     * progress.
     */
    private val minShapeSize = resources.getDimensionPixelSize(R.dimen.outlineMinShapeSize)
    private val maxShapeSize = resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSize)
    private val maxShapeSpace = resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSpace).toFloat()
    private var selectedIndex = -1
    private val shapeItems = ShapeRepository.getShapeList()
    private val shapeAdapter = ShapeAdapter()
    /**
     * Null until a shape is selected; notifyShapeChanged then substitutes an empty list.
     */
    private var selectedPoints: List<Int>? = null
    /**
     * Holds the last selected shape's type, and 0 before any selection.
     */
    private var selectedType: Int = 0

    var shapeDrawDataChangedListener: ((changeType: OutlineDataChangeType, viewState: OutlineShapeData) -> Unit)? = null

    init {
        binding.shapeRecyclerView.adapter = shapeAdapter
        (binding.shapeRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        shapeAdapter.onItemClicked {
            selectShape(it.position)
            notifyShapeChanged(OutlineDataChangeType.SELECT)
        }
        shapeAdapter.submitList(shapeItems)
        shapeItems.firstOrNull()?.let {
            selectShape(0)
        }
        // Only user drags notify; the programmatic changes in resetSeekBars pass fromUser false.
        binding.seekBarOutlineShapeSpace.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    notifyShapeChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
        binding.seekBarOutlineShapeSize.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    notifyShapeChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
    }

    private fun notifyShapeChanged(changeType: OutlineDataChangeType) {
        val points = selectedPoints ?: ArrayList()

        // The third argument is always null here; space is a Float and size an Int, both read from
        // the seek bars at call time.
        val drawData = OutlineShapeData(
            selectedType,
            points,
            null,
            getShapeSpace(),
            getShapeSize()
        )
        shapeDrawDataChangedListener?.invoke(changeType, drawData)
    }

    private fun getShapeSize(): Int {
        // Integer arithmetic truncates: min 10, max 40, progress 3 of 7 gives 10 + 90/7 = 22.
        // The top value is max, and a seek bar max of 0 throws.
        return minShapeSize + (((maxShapeSize - minShapeSize) * binding.seekBarOutlineShapeSize.progress) / binding.seekBarOutlineShapeSize.max)
    }

    private fun getShapeSpace(): Float {
        // Float scaling, e.g. maxShapeSpace 30 with progress 10 of max 40 gives 30 * 10 / 40 =
        // 7.5; unlike getShapeSize, a max of 0 yields NaN or Infinity rather than throwing.
        return (maxShapeSpace * binding.seekBarOutlineShapeSpace.progress) / binding.seekBarOutlineShapeSpace.max
    }

    /**
     * Sets each bar to half its max by integer division (a max of 7 becomes 3) without calling the
     * listener, and moves the selection back to the first item only if the list is non-empty.
     */
    fun resetSeekBars() {
        binding.seekBarOutlineShapeSpace.progress = binding.seekBarOutlineShapeSpace.max / 2
        binding.seekBarOutlineShapeSize.progress = binding.seekBarOutlineShapeSize.max / 2
        shapeItems.firstOrNull()?.let {
            selectShape(0)
            binding.shapeRecyclerView.k1(0)
        }
    }

    /**
     * Reports the current state as SELECT without changing the selection.
     */
    fun selectAndNotify() {
        ViewHelper.performClick(this)
        notifyShapeChanged(OutlineDataChangeType.SELECT)
    }

    /**
     * index must be -1 or a valid position in shapeItems. With -1 the old item is unmarked, but
     * selectedPoints and selectedType keep the previous shape's values, so later notifications
     * still send them.
     */
    private fun selectShape(index: Int) {
        if (selectedIndex != -1) {
            shapeItems[selectedIndex].isSelected = false
        }

        if (index != -1) {
            shapeItems[index].isSelected = true
            val detail = shapeItems[index].item

            selectedPoints = detail.points
            selectedType = detail.shapeType
        }

        // Lets the adapter refresh the previously and newly selected items
        shapeAdapter.updateSelection(shapeItems, selectedIndex, index)
        // Updated only after updateSelection so the adapter received the previous index.
        selectedIndex = index
    }
}
