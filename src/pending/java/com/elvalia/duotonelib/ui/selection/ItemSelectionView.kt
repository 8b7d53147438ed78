package com.elvalia.duotonelib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.duotone.binding.RecyclerBindingBase
import meldarix.DuotoneItemAdapter
import meldarix.ItemViewState
import res.LayoutIds

class ItemSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RecyclerBindingBase =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.layout_item_selection,
            this,
            true,
            null
        )

    /**
     * Several listeners can register; each one gets every click from the adapter, in the order
     * they were added.
     */
    private val itemClickListeners = arrayListOf<(Int, ItemViewState) -> Unit>()
    private val adapter = DuotoneItemAdapter()

    /**
     * The adapter's single callback is wired to fan out to all registered listeners, so listeners
     * added later still receive clicks.
     */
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

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
