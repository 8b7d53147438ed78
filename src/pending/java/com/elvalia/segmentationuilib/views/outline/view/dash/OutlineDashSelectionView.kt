/*
 * A LinearLayout that lets the user pick a dash style from a list and set dash length and spacing
 * with two seek bars, reporting all three together as OutlineDashData to
 * dashDrawDataChangedListener. Item clicks and user-driven seek bar moves both pass through
 * notifyDashChanged, which reads selectedDashValue and the bars' current progress at call time.
 * The bars' progress is the only stored state for length and space, so pixel sizes are computed
 * only when a payload is built.
 */
package com.elvalia.segmentationuilib.views.outline.view.dash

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
import lib.segmentation.ui.views.outline.DashAdapter
import lib.segmentation.ui.views.outline.DashRepository
import lib.segmentation.ui.views.outline.data.OutlineDashData
import lib.segmentation.ui.databinding.OutlineDashBinding

class OutlineDashSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<OutlineDashBinding>(
        LayoutInflater.from(context),
        R.layout.layout_outline_dash, this, true
    )

    private val maxDashLength = resources.getDimensionPixelSize(R.dimen.outlineMaxDashLength).toFloat()
    private val maxDashSpace = resources.getDimensionPixelSize(R.dimen.outlineMaxDashSpace).toFloat()
    /**
     * Index into dashItems of the current selection, or -1 when nothing is selected; selectDash
     * reads it to unmark the old item.
     */
    private var selectedIndex = -1
    private val dashItems = DashRepository.getDashList()
    private val dashAdapter = DashAdapter()
    /**
     * Stays -1 until a dash is first selected, so a payload built with an empty list carries -1.
     */
    private var selectedDashValue = -1

    var dashDrawDataChangedListener: ((changeType: OutlineDataChangeType, viewState: OutlineDashData) -> Unit)? = null

    init {
        binding.dashColorRecyclerView.adapter = dashAdapter
        (binding.dashColorRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        dashAdapter.onItemClicked {
            selectDash(it.position)
            notifyDashChanged(OutlineDataChangeType.UPDATE)
        }
        dashAdapter.submitList(dashItems)
        // The first item is selected at construction without any notification.
        dashItems.firstOrNull()?.let {
            selectDash(0)
        }
        binding.seekBarOutlineDashLength.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags notify; the progress changes made in resetSeekBars arrive with
                // fromUser false and stay silent.
                if (fromUser) {
                    notifyDashChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
        binding.seekBarOutlineDashSpace.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    notifyDashChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
    }

    private fun notifyDashChanged(changeType: OutlineDataChangeType) {
        val dashValue = selectedDashValue
        val dashSpaceValue = getDashSpace()
        val dashLengthValue = getDashLength()

        val drawData = OutlineDashData(
            dashValue,
            dashLengthValue,
            dashSpaceValue
        )

        dashDrawDataChangedListener?.invoke(changeType, drawData)
    }

    private fun getDashLength(): Float {
        // Float scaling, e.g. maxDashLength 24 with progress 25 of max 100 gives 24 * 25 / 100 =
        // 6.0; a seek bar max of 0 yields NaN or Infinity instead of throwing.
        return (maxDashLength * binding.seekBarOutlineDashLength.progress) / binding.seekBarOutlineDashLength.max
    }

    private fun getDashSpace(): Float {
        return (maxDashSpace * binding.seekBarOutlineDashSpace.progress) / binding.seekBarOutlineDashSpace.max
    }

    fun resetSeekBars() {
        // Integer division, so a max of 7 puts the bar at 3.
        binding.seekBarOutlineDashLength.progress = binding.seekBarOutlineDashLength.max / 2
        binding.seekBarOutlineDashSpace.progress = binding.seekBarOutlineDashSpace.max / 2
        dashItems.firstOrNull()?.let {
            selectDash(0)
            binding.dashColorRecyclerView.k1(0)
        }
    }

    /**
     * Sends SELECT, whereas item clicks and seek bar moves send UPDATE.
     */
    fun selectAndNotify() {
        ViewHelper.performClick(this)
        notifyDashChanged(OutlineDataChangeType.SELECT)
    }

    /**
     * index must be -1 or a valid position in dashItems, otherwise the list access throws. With -1
     * the old item is unmarked but selectedDashValue keeps its previous value.
     */
    private fun selectDash(index: Int) {
        if (selectedIndex != -1) {
            dashItems[selectedIndex].isSelected = false
        }

        if (index != -1) {
            dashItems[index].isSelected = true
            selectedDashValue = dashItems[index].dashValue
        }

        // Lets the adapter refresh the previously and newly selected items
        dashAdapter.updateSelection(dashItems, selectedIndex, index)
        // Overwritten only after the adapter call so the adapter still receives the previous
        // index.
        selectedIndex = index
    }
}
