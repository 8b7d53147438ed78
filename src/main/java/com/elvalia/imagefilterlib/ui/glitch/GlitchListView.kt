/*
 * Shows the glitch entries and a none entry in a RecyclerView, with one entry enabled at a time.
 * Adapter clicks either reselect or call selectItem, which resets glitch values and refreshes the
 * adapter, and then the outer listeners are told. setGlitchListViewState loads new entries.
 * updateProgress changes the enabled entry's value and reports it, and reload redraws the rows
 * afterwards.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.R
import app.filteritem.GlitchListBinding
import app.ext.inflateBindingAttached
import app.glitch.ui.GlitchListAdapter
import app.ui.state.ViewState
import app.filter5.DefaultToggleState
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.filter5.ToggleState

class GlitchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val binding = inflateBindingAttached<GlitchListBinding>(R.layout.view_glitch_list)
    private val adapter = GlitchListAdapter()
    /**
     * Entries this view mutates; selectItem always pushes this list to the adapter.
     */
    private val items = arrayListOf<ToggleState>()

    init {
        binding.recyclerView.also {
            it.adapter = adapter
            it.itemAnimator = null
        }

        // The adapter starts empty, under a Loading event, until setGlitchListViewState supplies
        // entries.
        adapter.updateList(items, ViewState.Loading.instance)
        adapter.filterProvider = { item -> onGlitchValueChanged?.invoke(item) }
        // A click on the already selected item counts as a reselection
        adapter.itemClickListener = { item ->
            if (item.enabled) {
                onItemReselectedListener?.invoke(item)
            } else {
                selectItem(item)
                onItemSelectedListener?.invoke(item)
            }
        }
        adapter.noneClickListener = { item ->
            selectItem(item)
            onGlitchNoneSelected?.invoke()
        }
    }

    /**
     * Each glitch entry's currentValue returns to a copy of its baseValue, and only the entry
     * equal to selectedItem stays enabled.
     */
    fun selectItem(selectedItem: ToggleState) {
        for (item in items) {
            if (item is FilterItemState) {
                item.currentValue = item.baseValue.copy()
            }
            item.enabled = item == selectedItem
        }

        adapter.updateList(items, ViewState.Loading.instance)
    }

    var onItemSelectedListener: ((FilterItemState) -> Unit)? = null
    var onItemReselectedListener: ((FilterItemState) -> Unit)? = null
    var onGlitchValueChanged: ((FilterItemState) -> Unit)? = null
    var onGlitchNoneSelected: (() -> Unit)? = null

    /**
     * Returns the enabled glitch's filter name, "glitch_none" for the none entry, or an empty
     * string when nothing is enabled.
     */
    fun getSelectedGlitchName(): String {
        val item = items.find { it.enabled }

        return when (item) {
            is FilterItemState -> item.filterModel.filterName
            is DefaultToggleState -> "glitch_none"
            else -> ""
        }
    }

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        binding.listModel = glitchListViewState
        binding.executePendingBindings()

        items.clear()
        items.addAll(glitchListViewState.glitchItemViewStateList)

        // The adapter receives the state's own list here, while later selectItem calls pass the
        // internal copy that holds the same entry objects.
        adapter.updateList(glitchListViewState.glitchItemViewStateList, glitchListViewState.glitchListUpdateEvent)
        // Scrolling happens only for a Range2 event, to the first enabled entry.
        if (glitchListViewState.glitchListUpdateEvent is ViewState.Range2) {
            items.indexOfFirst { it.enabled }.apply {
                binding.recyclerView.scrollToPosition(this)
            }
        }
    }

    fun updateProgress(progress: Float) {
        // A none entry or no selection ends here with no callback.
        val item = items.find { it.enabled } as? FilterItemState ?: return
        item.currentValue = FilterValue.Progress(progress)
        onGlitchValueChanged?.invoke(item)
    }

    fun reload() {
        adapter.notifyDataSetChanged()
    }
}
