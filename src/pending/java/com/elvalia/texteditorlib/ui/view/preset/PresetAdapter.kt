/*
 * Lists text-style presets in a RecyclerView, each row bound to a PresetItemViewState. setItems
 * swaps in the full list and redraws all rows. A tapped row reports its bound state, plus the Int
 * returned by k(), to the callback that was current when its holder was created.
 */
package com.elvalia.texteditorlib.ui.view.preset

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.inflateItemBinding
import res.LayoutIds
import databinding.PresetItemBinding

class PresetAdapter :
    RecyclerView.Adapter<PresetAdapter.PresetViewHolder>() {

    /**
     * The adapter's own list of rows, refilled by setItems so later changes to the caller's list
     * don't alter the rows shown.
     */
    private val presetItemViewStateList = mutableListOf<PresetItemViewState>()
    /**
     * Read only when a holder is created, so holders made before setPresetItemSelectedListener is
     * called keep the earlier callback.
     */
    private var presetItemSelectedListener: ((PresetItemViewState, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        return PresetViewHolder.create(parent, presetItemSelectedListener)
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.bind(presetItemViewStateList[position])
    }

    override fun getItemCount(): Int {
        return presetItemViewStateList.size
    }

    fun setItems(presetItemViewStateList: List<PresetItemViewState>) {
        this.presetItemViewStateList.clear()
        this.presetItemViewStateList.addAll(presetItemViewStateList)
        // The whole list may differ, so all rows are invalidated at once.
        notifyDataSetChanged()
    }

    fun setPresetItemSelectedListener(listener: ((PresetItemViewState, Int) -> Unit)?) {
        presetItemSelectedListener = listener
    }

    class PresetViewHolder(
        private val binding: PresetItemBinding,
        private val presetItemSelectedListener: ((PresetItemViewState, Int) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Sends the state last set in bind, the same object the row is showing.
            presetItemSelectedListener?.invoke(binding.presetItemViewState!!, k())
        }

        fun bind(presetBaseItemViewState: PresetItemViewState) {
            binding.presetItemViewState = presetBaseItemViewState
            // Applies the binding now rather than on the next frame, so a recycled row doesn't
            // briefly show the previous preset.
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                presetItemSelectedListener: ((PresetItemViewState, Int) -> Unit)?
            ): PresetViewHolder {
                return PresetViewHolder(
                    parent.inflateItemBinding(
                        LayoutIds.item_preset
                    ), presetItemSelectedListener
                )
            }
        }
    }
}
