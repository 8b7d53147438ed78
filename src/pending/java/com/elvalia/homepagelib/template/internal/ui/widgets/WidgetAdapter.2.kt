// The rest of WidgetAdapter (see WidgetAdapter.kt): the cases of the widgets whose views wait
// (carousel: their views, holders, loaders
// and the before/after drawers they use). Each goes back into the `when` it came from as its
// view comes in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetView

internal class WidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is WidgetState.CarouselWidget -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselViewHolder -> {
                val viewState = getItem(position) as WidgetState.CarouselWidget
                holder.bindState(viewState)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> CarouselViewHolder(view = CarouselWidgetView(parent.context), carouselClickListener)
        }
    }
}
