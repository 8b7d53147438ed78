/*
 * Displays MirrorItemViewState items in a RecyclerView. setItems copies them into the adapter's
 * own list and redraws everything. onBindViewHolder hands the item at each position to its
 * holder's data binding. A click on a holder's root passes that holder's currently bound state to
 * the click listener the holder was created with.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.MirrorItemBinding
import resources.R

class MirrorAdapter :
    RecyclerView.Adapter<MirrorAdapter.MirrorViewHolder>() {

    /**
     * While this is null, holders created during that time ignore clicks.
     */
    private var onItemClickListener: ((MirrorItemViewState) -> Unit)? = null
    /**
     * Owned by the adapter and changed only through setItems; getItemCount and binding both read
     * it.
     */
    private val mirrorList = ArrayList<MirrorItemViewState>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MirrorViewHolder {
        // The listener captured here is the one set when the holder is created; setting a new one
        // later does not reach existing holders.
        return MirrorViewHolder.create(
            parent = parent,
            onClickListener = onItemClickListener
        )
    }

    /**
     * Copies items into the adapter's own list, so clearing it does not clear the caller's list.
     */
    fun setItems(items: List<MirrorItemViewState>) {
        mirrorList.clear()
        mirrorList.addAll(items)
        // notifyDataSetChanged rebinds every visible holder with no per-item animations, since no
        // single-item change is reported.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MirrorViewHolder,
                                  position: Int) {
        // position comes from RecyclerView and stays below getItemCount, so the index falls within
        // mirrorList.
        val item = mirrorList[position]
        holder.bind(
            mirrorItemViewState = item
        )
    }

    override fun getItemCount(): Int {
        return mirrorList.size
    }

    class MirrorViewHolder(private val binding: MirrorItemBinding,
                                  private val onClickListener: ((MirrorItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // One click listener is set per holder at creation. It reads viewState at click time,
            // so rebinding the holder to another item changes what a click reports.
            binding.root.setOnClickListener { view ->
                onItemClicked(
                    holder = this,
                    view = view
                )
            }
        }

        fun bind(mirrorItemViewState: MirrorItemViewState) {
            binding.viewState =
                mirrorItemViewState
            binding.l()
        }

        companion object {

            fun create(
                parent: ViewGroup,
                onClickListener: ((MirrorItemViewState) -> Unit)?
            ): MirrorViewHolder {
                // attachToParent is false because RecyclerView adds the holder's view to the
                // parent itself.
                return MirrorViewHolder(
                    binding = DataBindingUtil.inflate<MirrorItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_mirror_preview,
                        parent,
                        false
                    ),
                    onClickListener = onClickListener
                )
            }

            private fun onItemClicked(
                holder: MirrorViewHolder,
                view: View
            ) {
                // viewState is set in bind, which runs before a holder is shown, so it is non-null
                // by the time it is clicked.
                holder.onClickListener?.invoke(holder.binding.viewState!!)
            }
        }
    }

    /**
     * Passing null stops clicks only in holders created after this call.
     */
    fun setOnItemClickListener(onItemClickListener: ((MirrorItemViewState) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }
}
