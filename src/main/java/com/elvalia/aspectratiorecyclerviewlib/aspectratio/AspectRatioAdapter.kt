/*
 * RecyclerView adapter over its own copy of a list of ratio view states; setItems replaces that
 * copy wholesale and redraws every row. Each holder sets its shape view's size and background and
 * its label from the bound state. A click reports the state at the holder's current position to
 * the single registered listener.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aspectratiorecyclerviewlib.R

/**
 * Shows each ratio as a shape of its size and colour over its name; a click hands the item's state
 * to the listener.
 */
class AspectRatioAdapter : RecyclerView.Adapter<AspectRatioAdapter.AspectRatioItemViewHolder>() {

    private val items = arrayListOf<AspectRatioItemViewState>()

    private var onItemClickListener: ((AspectRatioItemViewState) -> Unit)? = null

    fun setItems(items: List<AspectRatioItemViewState>) {
        // Copying into the private list means later changes to the caller's list never reach the
        // adapter without another setItems call.
        this.items.clear()
        this.items.addAll(items)
        // No diff is computed, so every visible row is rebound even if only one state changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: (AspectRatioItemViewState) -> Unit) {
        // Only one listener is kept: a new one replaces the old, and clicks before any is set are
        // dropped.
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioItemViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_aspect_ratio, parent, false)
        return AspectRatioItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: AspectRatioItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class AspectRatioItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val shapeView: View = view.findViewById(R.id.viewAspectShape)
        private val nameView: TextView = view.findViewById(R.id.textViewAspectName)

        init {
            // The listener is set once per holder here, not in bind, so recycled holders never
            // stack listeners.
            view.setOnClickListener {
                val position = bindingAdapterPosition
                // The position is NO_POSITION while the item is being removed or before a layout
                // pass; skipping it avoids indexing items with -1.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(items[position])
                }
            }
        }

        fun bind(viewState: AspectRatioItemViewState) {
            val context = itemView.context
            // Assigning the params back makes the view request a new layout at the new size.
            shapeView.layoutParams = shapeView.layoutParams.apply {
                width = viewState.getWidthPixels(context)
                height = viewState.getHeightPixels(context)
            }
            shapeView.background = viewState.createBackground(context)
            nameView.text = viewState.getLabel(context)
            nameView.setTextColor(viewState.getDisplayColor())
        }
    }
}
