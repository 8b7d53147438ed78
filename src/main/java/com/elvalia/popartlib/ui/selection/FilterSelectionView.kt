/*
 * A LinearLayout that inflates a layout holding a RecyclerView and drives it with one
 * FilterAdapter that it owns. Each click the adapter reports is passed on, with its position and
 * FilterItemViewState, to every listener given to addListener, in the order they were added.
 * removeFilterAdapter detaches the adapter, and the next attach to a window puts the same instance
 * back.
 */
package com.elvalia.popartlib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.popart.binding.RecyclerBindingBase
import filter2.FilterAdapter
import filter2.FilterItemViewState
import com.elvalia.popartlib.R

class FilterSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    val binding: RecyclerBindingBase = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_filter_selection,
        this,
        true
    )

    val adapter: FilterAdapter = FilterAdapter()

    /**
     * Listeners are only ever appended. A listener added twice runs twice per click.
     */
    private val listeners: ArrayList<(Int, FilterItemViewState) -> Unit> = arrayListOf()

    init {
        with(binding.maskRecyclerView) {
            adapter = this@FilterSelectionView.adapter
            // This takes the adapter's single click slot. Setting onItemClickListener anywhere
            // else would cut off every listener in the list.
            this@FilterSelectionView.adapter.onItemClickListener = { pos, item ->
                listeners.forEach {
                    it.invoke(pos, item)
                }
            }
            // Turning off change animations stops changed rows from cross-fading when they rebind.
            // The cast throws if the animator is not a SimpleItemAnimator.
            val animator = itemAnimator
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    fun addListener(listener: (Int, FilterItemViewState) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Detaches the list's adapter while the mask editor replaces the pop art screen, so the rows
     * and their image loads are let go; the view takes the adapter back when shown again.
     */
    fun removeFilterAdapter() {
        binding.maskRecyclerView.adapter = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This restores the same adapter instance, along with whatever data it holds. An adapter
        // set from outside is left in place.
        if (binding.maskRecyclerView.adapter == null) {
            binding.maskRecyclerView.adapter = adapter
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
