package com.elvalia.segmentationuilib.views.outline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import segmentation.ui.lib.R
import segmentation.ui.lib.util.ViewHelper
import segmentation.ui.lib.util.listener.SimpleSeekBarListener
import segmentation.ui.lib.feature.outline.DashAdapter
import segmentation.ui.lib.feature.outline.DashRepository
import segmentation.ui.lib.feature.outline.data.OutlineColorData
import segmentation.ui.lib.databinding.LayoutOutlineColorBinding

/**
 * Outline color picker: a color list plus a thickness seek bar. Each change is reported as an
 * OutlineColorData holding the selected color id and the thickness in pixels.
 */
class OutlineColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //color view data change listener
    var colorDrawDataChangedListener: ((OutlineDataChangeType, OutlineColorData) -> Unit)? = null

    //binding layout
    private val binding: LayoutOutlineColorBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_outline_color,
        this,
        true
    )

    //max probable max thickness
    private val maxColorSize = resources.getDimensionPixelSize(R.dimen.outlineMaxColorSize).toFloat()

    //selected color index of list
    private var selectedIndex = -1

    //color list to show
    private val colorList = DashRepository.create()

    //color adapter
    private val colorAdapter = DashAdapter()

    //selected color
    private var selectedColor = -1

    /**
     * The adapter is attached before replaceAll and the first selection, so those updates reach
     * the list. Change animations are turned off so a selection change rebinds the rows without
     * the default cross-fade.
     */
    init {

        //setup color list
        binding.colorRecyclerView.adapter = colorAdapter
        (binding.colorRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        //on click listener for color clicked
        colorAdapter.setOnAdapterClickedListener {

            //select selected color and notify data changes
            selectColor(it.index)
            // A click both selects and reports; selection alone never notifies.
            notifyDataChanged(OutlineDataChangeType.UPDATE)
        }

        //add color list to adapter
        colorAdapter.replaceAll(colorList)

        //select first color
        colorList.firstOrNull()?.let {
            // The first selection is made without notifying, since no listener can be set yet
            // during construction. selectedIndex is still -1, so nothing is deselected.
            selectColor(0)
        }

        //seek bar listeners
        binding.seekBarOutlineThickness.setOnSeekBarChangeListener(object :
            SimpleSeekBarListener() {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

                //notify for seek bar changes
                if (fromUser) {
                    // Only user drags are reported, so setting progress in code, as reset does,
                    // stays silent.
                    notifyDataChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
    }

    private fun notifyDataChanged(type: OutlineDataChangeType) {

        //create data for color view
        val outlineColorData = OutlineColorData(
            selectedColor,
            calculateThickness()
        )

        //notify it to listener
        colorDrawDataChangedListener?.invoke(type, outlineColorData)
    }

    /**
     * Maps seek bar progress linearly onto 0..maxColorSize. For example, with maxColorSize 20px,
     * progress 50 and max 100, the thickness is 10f. The float is multiplied first, so the result
     * keeps its fraction.
     */
    fun calculateThickness(): Float {
        return maxColorSize * binding.seekBarOutlineThickness.progress / binding.seekBarOutlineThickness.max
    }

    /**
     * Sets the thickness to half the maximum and selects the first color without notifying the
     * listener. An empty color list leaves the previous selection in place.
     */
    fun reset() {
        //set seek bar progresses
        binding.seekBarOutlineThickness.progress = binding.seekBarOutlineThickness.max / 2

        //select first color if exist
        colorList.firstOrNull()?.let {
            selectColor(0)
            binding.colorRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * With needToNotify false the view only becomes visible. With true, the current color and
     * thickness are reported as SELECT.
     */
    fun show(needToNotify: Boolean) {
        ViewHelper.show(this)

        if (needToNotify) {
            notifyDataChanged(OutlineDataChangeType.SELECT)
        }
    }

    /**
     * -1 means no selection. Any other index must lie within colorList. selectedColor keeps the
     * last chosen id when index is -1.
     */
    private fun selectColor(index: Int) {
        //remove last selection
        if (selectedIndex != -1) {
            colorList[selectedIndex].isSelected = false
        }

        //new selection
        if (index != -1) {
            colorList[index].isSelected = true
            selectedColor = colorList[index].colorId
        }

        // The adapter needs both the old and the new index, so selectedIndex is updated only after
        // this call.
        colorAdapter.updateSelection(colorList, selectedIndex, index)
        selectedIndex = index
    }
}
