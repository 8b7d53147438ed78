/*
 * Shows items in a recycler view and fans each row click out to every registered listener. The
 * adapter's single click callback, set in init, calls the listeners in the order they were added,
 * and each listener gets true as its third argument. setItemList replaces the adapter's contents
 * in place and rebinds one row or all of them. selectionChange rebinds every row and scrolls to
 * the new selection.
 */
package com.elvalia.duotonelib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.duotone.binding.RecyclerBindingBase
import duotonelist.DuotoneItemAdapter
import duotonelist.ItemViewState
import duotoneres.LayoutIds

class ItemSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so the layout's recycler view
     * becomes a child of this LinearLayout.
     */
    private val binding: RecyclerBindingBase =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.layout_item_selection,
            this,
            true,
            null
        )

    private val itemClickListeners = arrayListOf<(Int, ItemViewState) -> Unit>()
    private val adapter = DuotoneItemAdapter()

    init {
        binding.recyclerView.adapter = adapter
        adapter.itemClickListener = { position, item ->
            itemClickListeners.forEach {
                it(position, item)
            }
        }

        // Disable the change animation so updated items don't flicker
        binding.recyclerView.itemAnimator.apply {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Clicks in the list are the user's own picks.
     */
    fun addItemClickListener(listener: (Int, ItemViewState, Boolean) -> Unit) {
        itemClickListeners.add { position, item -> listener(position, item, true) }
    }

    /**
     * Shows the list; only the changed row is rebound when the list keeps its size.
     */
    fun setItemList(itemList: List<ItemViewState>, changedPosition: Int) {
        // The sizes are compared before the items are replaced. For example, ten items swapped for
        // ten with changedPosition 3 rebinds only row 3, while ten swapped for twelve, or a
        // position of -1, rebinds everything.
        val sameSize = adapter.items.size == itemList.size
        adapter.items.clear()
        adapter.items.addAll(itemList)
        if (sameSize && changedPosition in itemList.indices) {
            adapter.notifyItemChanged(changedPosition)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws the rows' selection and brings the newly selected row into view.
     */
    fun selectionChange(newItemPosition: Int) {
        adapter.notifyDataSetChanged()
        // An out-of-range position, such as -1, skips the scroll but still leaves every row
        // rebound.
        if (newItemPosition in adapter.items.indices) {
            binding.recyclerView.scrollToPosition(newItemPosition)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
