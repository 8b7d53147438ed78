/*
 * Feeds a RecyclerView a mixed list of home-page widgets, with one row per WidgetState in items.
 * getItemViewType maps each state subtype to a fixed integer code. onCreateViewHolder turns that
 * code into the matching view holder, built around a fresh widget view and the current click
 * listeners. onBindViewHolder casts the state at the position back to the subtype that holder
 * expects. The three switches must stay in step: a code with no branch in onCreateViewHolder
 * throws, and a holder paired with the wrong state fails its cast.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.stories.StoriesWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsWidgetView
import app.stories.StoriesState
import app.stories.StoriesViewHolder

internal class WidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count reads items directly, so it is correct only as long as every change to items
     * is followed by a notify call or a dispatched diff.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when is an expression with no else branch, so the compiler requires every
        // WidgetState subtype to be listed. Adding a subtype fails to compile here until it gets a
        // new code, which onCreateViewHolder must then also handle. For example, a GalleryWidget
        // yields 6, which creates a GalleryViewHolder.
        return when (getItem(position)) {
            is WidgetState.CarouselWidget -> 1
            is WidgetState.ToolsWidget -> 2
            is WidgetState.TitleWidget -> 3
            is WidgetState.FeatureWidget -> 4
            is WidgetState.HorizontalWidget -> 5
            is WidgetState.GalleryWidget -> 6
            is WidgetState.HorizontalSquareWidget -> 7
            is WidgetState.SingleCardWithTransitiveImagesWidget -> 8
            is WidgetState.StoriesWidget -> 9
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView hands back a holder that was created for this position's view type, so the
        // holder's class decides the cast. If items changed without notification, the cast can
        // throw ClassCastException. A holder type not listed here is left unbound, with no error.
        when (holder) {
            is CarouselViewHolder -> {
                val viewState = getItem(position) as WidgetState.CarouselWidget
                holder.bindState(viewState)
            }
            is ToolsViewHolder -> {
                val viewState = getItem(position) as WidgetState.ToolsWidget
                holder.bindState(viewState)
            }
            is TitleViewHolder -> {
                val viewState = getItem(position) as WidgetState.TitleWidget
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
            is GalleryViewHolder -> {
                val viewState = getItem(position) as WidgetState.GalleryWidget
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
            is StoriesViewHolder -> {
                val viewState = getItem(position) as WidgetState.StoriesWidget
                holder.bindState(viewState)
            }
        }
    }

    /**
     * Each listener is read once, when the holder is built, so assigning a listener after holders
     * exist does not reach them. A null listener is passed through as null.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types are the ones returned by getItemViewType
        return when (viewType) {
            1 -> CarouselViewHolder(CarouselWidgetView(parent.context), carouselClickListener)
            2 -> ToolsViewHolder(view = ToolsWidgetView(parent.context), toolsClickListener)
            3 -> TitleViewHolder(view = TitleWidgetView(parent.context), titleClickListener)
            4 -> FeatureViewHolder(FeatureWidgetView(parent.context), featureClickListener)
            5 -> HorizontalViewHolder(HorizontalWidgetView(parent.context), horizontalClickListener)
            // Gallery is the only holder given three listeners: item clicks, a Boolean toggle, and
            // StoragePermissionEvent callbacks.
            6 -> GalleryViewHolder(GalleryWidgetView(parent.context), galleryClickListener, galleryToggleListener, galleryActionListener)
            7 -> HorizontalSquareViewHolder(
                HorizontalSquareWidgetView(parent.context),
                horizontalSquareClickListener
            )
            8 -> SingleCardViewHolder(
                SingleCardWithTransitiveImagesWidgetView(parent.context),
                singleCardClickListener
            )
            9 -> StoriesViewHolder(StoriesWidgetView(parent.context), storiesClickListener)
            else -> throw IllegalStateException()
        }
    }

    /**
     * This is the backing list for every position. It is public and mutable, and the adapter does
     * not observe it, so whoever writes to it must notify RecyclerView.
     */
    val items = ArrayList<WidgetState>()

    /**
     * Throws IndexOutOfBoundsException for a position outside items, which can happen if items
     * shrank without notification.
     */
    private fun getItem(position: Int): WidgetState {
        return items[position]
    }

    /**
     * These nullable callbacks are handed to holders when they are created. Each signature matches
     * what its holder reports; for example, the carousel passes a String alongside the item, and
     * stories pass an Int alongside the state.
     */
    var carouselClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null
    var toolsClickListener: ((ToolsState.ToolItem) -> Unit)? = null
    var featureClickListener: ((FeatureState) -> Unit)? = null
    var horizontalClickListener: ((HorizontalState.Item) -> Unit)? = null
    var horizontalSquareClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null
    var titleClickListener: ((TitleState) -> Unit)? = null
    var singleCardClickListener: ((SingleCardWithTransitiveImagesState) -> Unit)? = null
    var galleryClickListener: ((GalleryState.GalleryItem) -> Unit)? = null
    var galleryToggleListener: ((Boolean) -> Unit)? = null
    var galleryActionListener: ((StoragePermissionEvent) -> Unit)? = null
    var storiesClickListener: ((StoriesState, Int) -> Unit)? = null
}
