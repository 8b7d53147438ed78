/*
 * Shows a list of BackgroundListItemViewState rows in a RecyclerView and routes row clicks to an
 * optional listener. The listener is handed to each holder when the holder is created. A later
 * setItemClickListener call therefore does not reach holders that already exist. setItems replaces
 * the whole list and redraws every row.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.BackgroundListItemBinding

class BackgroundListAdapter : RecyclerView.Adapter<BackgroundListAdapter.BackgroundListViewHolder>() {

    /**
     * Owned by the adapter. setItems copies entries into it, so later changes to the caller's list
     * object have no effect here.
     */
    private val backgroundList = ArrayList<BackgroundListItemViewState>()
    /**
     * Read only in onCreateViewHolder.
     */
    private var itemClickListener: ((BackgroundListItemViewState, View) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundListViewHolder {
        return BackgroundListViewHolder.create(
            parent,
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: BackgroundListViewHolder, position: Int) {
        holder.bind(backgroundList[position])
    }

    override fun getItemCount(): Int {
        return backgroundList.size
    }

    /**
     * Clears and refills the list, then rebinds every row, because no diff is computed. An empty
     * list empties the adapter.
     */
    fun setItems(backgroundList: List<BackgroundListItemViewState>) {
        this.backgroundList.clear()
        this.backgroundList.addAll(backgroundList)
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ((BackgroundListItemViewState, View) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    class BackgroundListViewHolder private constructor(
        private val binding: BackgroundListItemBinding,
        private val clickListener: ((BackgroundListItemViewState, View) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder. At click time it reads whichever state is currently bound, so a
         * recycled holder reports the item it now shows. The !! requires bind to have run before
         * any click.
         */
        init {
            binding.container.setOnClickListener { view ->
                clickListener?.invoke(binding.viewState!!, view)
            }
        }

        /**
         * Applies the new state at once rather than on the next frame.
         */
        fun bind(itemViewState: BackgroundListItemViewState) {
            binding.viewState = itemViewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                clickListener: ((BackgroundListItemViewState, View) -> Unit)?
            ): BackgroundListViewHolder {
                val binding = BackgroundListItemBinding.inflate(LayoutInflater.from(parent.context))
                return BackgroundListViewHolder(
                    binding,
                    clickListener
                )
            }
        }
    }
}
