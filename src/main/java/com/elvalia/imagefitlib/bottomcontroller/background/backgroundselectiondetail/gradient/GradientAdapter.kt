/*
 * Shows a list of gradient items in a RecyclerView. Each submitList call swaps in a copy of the
 * given elements and rebinds all rows. Each row is a data-bound layout whose root click passes the
 * bound GradientItem to the callback. That callback is the onItemClick value at the moment the
 * holder is created, so it should be assigned before the first layout pass.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.gradient.GradientItem
import app.imagefit.binding.GradientItemBindingBase
import com.elvalia.imagefitlib.LayoutResources

/**
 * Adapter class for [GradientItem].
 */
internal class GradientAdapter : RecyclerView.Adapter<GradientAdapter.GradientViewHolder>() {

    /** List of items to show. */
    private val items = arrayListOf<GradientItem>()

    /** Listener for [GradientItem] item click. */
    var onItemClick: ((GradientItem) -> Unit)? = null

    /**
     * Keeps its own list, so the caller can mutate or reuse its list; submitting the same items
     * again after changing their fields redraws them.
     */
    fun submitList(gradientList: List<GradientItem>) {
        items.clear()
        items.addAll(gradientList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradientViewHolder {
        return GradientViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: GradientViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * View holder class for [GradientItem].
     */
    internal class GradientViewHolder(
        private val binding: GradientItemBindingBase,
        private val onClick: ((GradientItem) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Uses the currently bound model rather than the one from creation time, which keeps
            // clicks right after the holder is recycled.
            binding.root.setOnClickListener { onClick?.invoke(binding.gradientModel!!) }
        }

        /**
         * Binds view state.
         */
        fun bind(gradientItemViewState: GradientItem) {
            binding.setGradientModel(gradientItemViewState)
            // Forces bindings to run now so the row shows this gradient before it is measured.
            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup, onClick: ((GradientItem) -> Unit)?): GradientViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Passes false for attach because RecyclerView adds the row to the parent itself.
                val binding = DataBindingUtil.inflate<GradientItemBindingBase>(layoutInflater, LayoutResources.item_gradient_selection, parent, false)
                return GradientViewHolder(binding, onClick)
            }
        }
    }
}
