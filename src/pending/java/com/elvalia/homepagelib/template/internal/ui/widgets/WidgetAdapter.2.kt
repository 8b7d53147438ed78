// The rest of WidgetAdapter (see WidgetAdapter.kt): the cases of the widgets whose views wait
// (carousel, feature, horizontal, horizontal square, single card: their views, holders, loaders
// and the before/after drawers they use). Each goes back into the `when` it came from as its
// view comes in.
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesWidgetView

internal class WidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is WidgetState.CarouselWidget -> 1
            is WidgetState.FeatureWidget -> 4
            is WidgetState.HorizontalWidget -> 5
            is WidgetState.HorizontalSquareWidget -> 7
            is WidgetState.SingleCardWithTransitiveImagesWidget -> 8
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselViewHolder -> {
                val viewState = getItem(position) as WidgetState.CarouselWidget
                holder.bindState(viewState)
            }
            is FeatureViewHolder -> {
                val viewState = getItem(position) as WidgetState.FeatureWidget
                holder.bindState(viewState)
            }
            is HorizontalViewHolder -> {
                val viewState = getItem(position) as WidgetState.HorizontalWidget
                holder.bindState(viewState)
            }
            is HorizontalSquareViewHolder -> {
                val viewState = getItem(position) as WidgetState.HorizontalSquareWidget
                holder.bindState(viewState)
            }
            is SingleCardViewHolder -> {
                val viewState =
                    getItem(position) as WidgetState.SingleCardWithTransitiveImagesWidget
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
            4 -> FeatureViewHolder(view = FeatureWidgetView(parent.context), featureClickListener)
            5 -> HorizontalViewHolder(view = HorizontalWidgetView(parent.context), horizontalClickListener)
            7 -> HorizontalSquareViewHolder(
                HorizontalSquareWidgetView(parent.context),
                horizontalSquareClickListener
            )
            8 -> SingleCardViewHolder(
                SingleCardWithTransitiveImagesWidgetView(parent.context),
                singleCardClickListener
            )
        }
    }
}
