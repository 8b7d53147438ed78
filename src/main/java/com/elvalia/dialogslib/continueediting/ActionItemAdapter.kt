/*
 * Feeds a RecyclerView with action rows that seem endless. submitItems replaces the backing list
 * and redraws everything. getItemCount reports a fixed large count whenever that list is
 * non-empty, and onBindViewHolder wraps each position back into the real list with a remainder.
 * Each holder binds its view state through data binding and forwards row clicks to the listener it
 * got when it was created. setOnItemClick therefore only reaches holders created after it is
 * called.
 */
package com.elvalia.dialogslib.continueediting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemContinueEditingBinding
import resids.LayoutIds

class ActionItemAdapter : RecyclerView.Adapter<ActionItemAdapter.ActionItemViewHolder>() {

    companion object {
        // Large count so the list appears endless; positions wrap around the real items
        private const val DUMMY_ITEM_COUNT = 1000
    }

    class ActionItemViewHolder(
        private val binding: ItemContinueEditingBinding,
        private var listener: ((ActionItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * viewState is only set by bind, so a click on a row that was never bound would fail on
         * the non-null assertion.
         */
        private fun onClick(view: View) = listener?.invoke(binding.viewState!!)

        fun bind(actionItemViewState: ActionItemViewState) {
            binding.viewState = actionItemViewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                listener: ((ActionItemViewState) -> Unit)?
            ): ActionItemViewHolder {

                return ActionItemViewHolder(
                    DataBindingUtil.inflate<ItemContinueEditingBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.include_item_continue_editing,
                        parent,
                        false
                    ), listener
                )
            }
        }

        init {
            binding.root.setOnClickListener { onClick(it) }

        }
    }

    private val items = arrayListOf<ActionItemViewState>()
    private var onItemClick: ((ActionItemViewState) -> Unit)? = null

    /**
     * Replaces the whole list and notifies every position, since the large fixed count leaves no
     * finer-grained change to report.
     */
    fun submitItems(itemViewStateList: List<ActionItemViewState>) {
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: ((ActionItemViewState) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ActionItemViewHolder.create(parent, onItemClick)

    /**
     * An empty list gives 0, so onBindViewHolder never divides by zero; with 3 items the list
     * still reports 1000 positions.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else DUMMY_ITEM_COUNT

    override fun onBindViewHolder(holder: ActionItemViewHolder, index: Int) {
        // With 3 items, position 7 gives 7 % 3 = 1, so the rows cycle 0, 1, 2, 0 and so on.
        val actualIndex = index.rem(items.size)
        holder.bind(items[actualIndex])
    }
}
