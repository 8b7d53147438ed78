/*
 * A list of adjust items that keeps its own copy of the latest item states next to the recycler
 * adapter. setAdjustListViewState sends new state to the binding, the copy and the adapter.
 * hasChanges and updateProgress work only on the copy, and updateProgress reports edits through
 * the value-changed listener.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ui.FilterValue
import app.adjust.AdjustAdapter
import app.adjust.AdjustItemViewState
import adjust.event.AdjustListUpdateEvent
import app.column.LambdaDispatcher
import app.ext.inflateBindingAttached
import app.filteritem.FilterListBindingBase
import adjust.state.AdjustListViewState
import com.elvalia.imagefilterlib.ViewIds

internal class AdjustListView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var onItemSelectedListener: ((AdjustItemViewState) -> Unit)? = null

    private var onAdjustValueChanged: ((AdjustItemViewState) -> Unit)? = null

    private val binding: FilterListBindingBase =
        inflateBindingAttached(ViewIds.view_adjust_list)

    // adapter

    internal val adapter = AdjustAdapter()

    /**
     * Refilled on each setAdjustListViewState and empty before the first call, so until then
     * hasChanges is false and updateProgress does nothing.
     */
    internal val adjustItems = ArrayList<AdjustItemViewState>()


    init {
        with(binding.recyclerView) {
            adapter = this@AdjustListView.adapter
            itemAnimator = null
        }

        // Starts the adapter on the still-empty list with the Init event.
        adapter.updateItems(adjustItems, AdjustListUpdateEvent.Init)
        adapter.listener = LambdaDispatcher(this, 20)
    }

    fun getOnItemSelectedListener(): ((AdjustItemViewState) -> Unit)? {
        return onItemSelectedListener
    }

    fun getOnAdjustValueChanged(): ((AdjustItemViewState) -> Unit)? {
        return onAdjustValueChanged
    }

    /**
     * Order: set the list model and flush the bindings, then replace the local copy, then hand the
     * same list and its update event to the adapter.
     */
    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.listModel = adjustListViewState
        binding.executePendingBindings()
        adjustItems.clear()
        adjustItems.addAll(adjustListViewState.adjustItemViewStateList)
        adapter.updateItems(adjustListViewState.adjustItemViewStateList, adjustListViewState.adjustListUpdateEvent)
    }

    fun setOnItemSelectedListener(onItemSelectedListener: ((AdjustItemViewState) -> Unit)?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnAdjustValueChanged(onAdjustValueChanged: ((AdjustItemViewState) -> Unit)?) {
        this.onAdjustValueChanged = onAdjustValueChanged
    }

    fun hasChanges(): Boolean {
        // False on an empty list; otherwise true as soon as any item reports changed progress,
        // with a null answer counting as no change.
        return adjustItems.isNullOrEmpty().not() && adjustItems.any { it.hasProgressChanged() == true }
    }


    fun updateProgress(progress: Float) {
        // Only the first selected item is updated; if none is selected the call returns without
        // invoking the listener.
        val item = adjustItems.find { it.isSelected } ?: return
        // Replaces the value object with a new Progress whose maxProgress takes the default 100;
        // e.g. 35f becomes Progress(35f, 100f). The adapter is not notified here.
        item.filterValue = FilterValue.Progress(progress)
        onAdjustValueChanged?.invoke(item)
    }

    fun reload() {
        // Rebinds every row from the adapter's current items without changing them.
        adapter.notifyDataSetChanged()
    }
}
