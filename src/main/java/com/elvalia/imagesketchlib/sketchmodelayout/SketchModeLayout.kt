/*
 * Shows a fixed list of eight sketch modes in a RecyclerView and keeps one highlighted as the user
 * taps through them. The init block inflates the layout and fills the adapter from sketchModes. A
 * tap goes through updateSelection first and then onSketchModeChangeListener. The adapter's
 * duotone callback is forwarded to onShowSketchEditViewListener. sketchModes is the shared state:
 * its item objects are also the adapter's items, so flipping isSelected there changes what the
 * list displays.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.sketch2.SketchRecyclerBinding
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.SketchMode
import app.sketch3.SketchModeAdapter
import app.sketch3.SketchModeItemViewState
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState

class SketchModeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter: SketchModeAdapter

    /**
     * The order here is the order shown on screen. SKETCH_NONE starts selected. Each entry has a
     * different image resource, which updateSelection relies on to find the chosen entry.
     */
    private val sketchModes = arrayListOf(
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_NONE,
            sketchModeImageRes = R.drawable.sketch_none,
            isSelected = true
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_SINGLE,
            sketchModeImageRes = R.drawable.sketch1,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_GLOW,
            sketchModeImageRes = R.drawable.sketch5,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_SINGLE_BG,
            sketchModeImageRes = R.drawable.sketch7,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_GLITCH,
            sketchModeImageRes = R.drawable.sketch6,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_BG,
            sketchModeImageRes = R.drawable.sketch2,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_DOUBLE,
            sketchModeImageRes = R.drawable.sketch3,
            isSelected = false
        ),
        SketchModeItemViewState(
            sketchMode = SketchMode.SKETCH_FLIP,
            sketchModeImageRes = R.drawable.sketch4,
            isSelected = false
        )
    )

    init {
        // With attachToRoot set to true, the inflated layout becomes a child of this FrameLayout.
        val binding = DataBindingUtil.inflate<SketchRecyclerBinding>(
            LayoutInflater.from(context), R.layout.layout_sketch_mode, this, true
        )

        val pressedRecyclerView = binding.recyclerView
        adapter = SketchModeAdapter()
        pressedRecyclerView.adapter = adapter

        // The cast throws if the recycler view's animator is not a SimpleItemAnimator, including
        // when it is null. With change animations off, rebinding an item whose selection flipped
        // redraws it in place.
        val itemAnimator = pressedRecyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The adapter receives the same item objects held in sketchModes, not copies of them.
        adapter.items.clear()
        adapter.items.addAll(sketchModes)
        adapter.notifyDataSetChanged()

        // The selection is updated before the listener fires. The listener is read at tap time, so
        // it can be assigned after construction.
        adapter.clickListener = clickListener@{ sketchModeItem ->
            val selectedSketchMode = sketchModeItem.sketchMode
            updateSelection(sketchModeItem)

            onSketchModeChangeListener?.let { action ->
                action(SelectedSketchModeState(selectedSketchMode, true))
            }
        }

        // Only forwards the event; it does nothing while no listener is set.
        adapter.duotoneCallback = {
            onShowSketchEditViewListener?.invoke()
        }
    }

    var onSketchModeChangeListener: ((SelectedSketchModeState) -> Unit)? = null

    var onShowSketchEditViewListener: (() -> Unit)? = null

    /**
     * Matches by image resource, not by mode. For example, an item with R.drawable.sketch5 selects
     * SKETCH_GLOW and clears every other entry. An item that matches no entry leaves all of them
     * unselected. The whole adapter list is then replaced and redrawn.
     */
    fun updateSelection(nextSketchMode: SketchModeItemViewState) {
        sketchModes.forEach {
            it.isSelected = it.sketchModeImageRes == nextSketchMode.sketchModeImageRes
        }

        adapter.items.clear()
        adapter.items.addAll(sketchModes)
        adapter.notifyDataSetChanged()
    }

    /**
     * Marks the saved mode as the selected one after recreation.
     */
    fun updateUiWithSavedState(savedState: SketchEditFragmentSavedState) {
        // If the saved mode is not in the list, nothing changes and the current highlight stays.
        sketchModes.find { it.sketchMode == savedState.sketchMode }?.let { updateSelection(it) }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
