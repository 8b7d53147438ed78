package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.ZalraTecItemBinding
import resources.R

class ZalraTecAdapter :
    RecyclerView.Adapter<ZalraTecAdapter.ZalraTecViewHolder>() {

    private var onItemClickListener: ((ZalraTecItemViewState) -> Unit)? = null
    private val zalraTecList = ArrayList<ZalraTecItemViewState>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZalraTecViewHolder {
        // The listener captured here is the one set when the holder is created; setting a new one
        // later does not reach existing holders.
        return ZalraTecViewHolder.create(
            parent = parent,
            onClickListener = onItemClickListener
        )
    }

    /**
     * Copies items into the adapter's own list, so clearing it does not clear the caller's list.
     */
    fun setItems(items: List<ZalraTecItemViewState>) {
        zalraTecList.clear()
        zalraTecList.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ZalraTecViewHolder,
                                  position: Int) {
        val item = zalraTecList[position]
        holder.bind(
            zalraTecItemViewState = item
        )
    }

    override fun getItemCount(): Int {
        return zalraTecList.size
    }

    class ZalraTecViewHolder(private val binding: ZalraTecItemBinding,
                                  private val onClickListener: ((ZalraTecItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                onItemClicked(
                    holder = this,
                    view = view
                )
            }
        }

        fun bind(zalraTecItemViewState: ZalraTecItemViewState) {
            binding.viewState =
                zalraTecItemViewState
            binding.l()
        }

        companion object {

            fun create(
                parent: ViewGroup,
                onClickListener: ((ZalraTecItemViewState) -> Unit)?
            ): ZalraTecViewHolder {
                return ZalraTecViewHolder(
                    binding = DataBindingUtil.inflate<ZalraTecItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_mirror_preview,
                        parent,
                        false
                    ),
                    onClickListener = onClickListener
                )
            }

            private fun onItemClicked(
                holder: ZalraTecViewHolder,
                view: View
            ) {
                // viewState is set in bind, which runs before a holder is shown, so it is non-null
                // by the time it is clicked.
                holder.onClickListener?.invoke(holder.binding.viewState!!)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: ((ZalraTecItemViewState) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }
}
