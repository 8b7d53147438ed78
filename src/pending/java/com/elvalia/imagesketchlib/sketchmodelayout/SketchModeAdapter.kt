/*
 * Keeps its own copy of the sketch-mode states and shows each one through a
 * SketchModeItemViewHolder; setItems replaces the whole list.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SketchModeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemViewStateList = mutableListOf<SketchModeItemViewState>()

    var onSketchModeClickListener: ((SketchModeItemViewState) -> Unit)? = null
    var onShowSketchEditClickListener: ((SketchModeItemViewState) -> Unit)? = null

    fun setItems(sketchModeItemViewStateList: List<SketchModeItemViewState>) {
        itemViewStateList.clear()
        itemViewStateList.addAll(sketchModeItemViewStateList)
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SketchModeItemViewHolder -> {
                val viewState = itemViewStateList[position]
                holder.bind(viewState)
            }
            else -> {
                // Only SketchModeItemViewHolder is ever created, so any other holder type here is
                // an error.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The listeners are read once per holder here, so they must be assigned before rows are
        // created. onSketchModeClickListener becomes the holder's select callback and
        // onShowSketchEditClickListener its click callback.
        return SketchModeItemViewHolder.create(
            viewGroup,
            onSketchModeClickListener,
            onShowSketchEditClickListener
        )
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }


}
