/*
 * Shows a horizontal row's items in a RecyclerView and picks one of three item views by the item's
 * subtype. getItemViewType maps each item to an int, onCreateViewHolder turns that int into a
 * matching view and holder, and onBindViewHolder casts the item back to the same subtype. It then
 * copies the item's colours, label text and badge onto the view's binding and starts that view's
 * image loading. The items list and listener are set from outside, and the listener is read only
 * when a holder is created.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.q0_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.showView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import media.model.UiText

/**
 * View type ids must be unique and must appear in both getItemViewType and onCreateViewHolder.
 * Otherwise holder creation falls through to the error branch.
 */
private const val HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_STATIC_IMAGE = 1
private const val HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_ANIMATED_IMAGE = 2
private const val HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_BEFORE_AFTER_IMAGE = 3

internal class HorizontalItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder gets this value when it is created, so it must be set before the RecyclerView
     * creates its first holders. Holders made earlier keep the value they were given, which may be
     * null.
     */
    var listener: ((HorizontalState.Item) -> Unit)? = null

    /**
     * Callers change this list directly. The RecyclerView only sees a change after a notify call
     * or after a DiffUtil result is dispatched.
     */
    val items = arrayListOf<HorizontalState.Item>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so Item has exactly these three subtypes. A new subtype needs a
        // branch here and matching cases in onCreateViewHolder and onBindViewHolder.
        return when (items[position]) {
            is HorizontalState.Item.AnimatedImage -> HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_ANIMATED_IMAGE
            is HorizontalState.Item.StaticImage -> HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_STATIC_IMAGE
            is HorizontalState.Item.BeforeAfterImage -> HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_BEFORE_AFTER_IMAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_ANIMATED_IMAGE -> HorizontalAnimatedImageViewHolder(
                HorizontalWidgetAnimatedImageView(parent.context),
                listener
            )
            HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_STATIC_IMAGE -> HorizontalStaticViewHolder(
                HorizontalWidgetStaticImageView(parent.context),
                listener
            )
            HORIZONTAL_WIDGET_ITEM_VIEW_TYPE_BEFORE_AFTER_IMAGE -> HorizontalBeforeAfterViewHolder(
                HorizontalWidgetBeforeAfterImageView(parent.context),
                listener
            )
            else -> error("Can not handle this view type $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This dispatches on the holder class, not the view type. The casts below hold only
        // because each item subtype is paired with exactly one holder class, and they throw
        // ClassCastException if that pairing changes.
        when (holder) {
            is HorizontalStaticViewHolder -> {
                val item = items[position] as HorizontalState.Item.StaticImage
                // startLoadingImages reads this item for its placeholder and final media, so the
                // item must be assigned before the call at the end of this branch.
                holder.staticImageView.item = item

                item.apply {
                    holder.staticImageView.binding.apply {

                        // The item's colour fields are resource ids, resolved here with
                        // ContextCompat.getColor against the view's context.
                        contentLayout.setBackgroundColor(ContextCompat.getColor(root.context, itemBackgroundColor))

                        bottomLabel.setBackgroundColor(
                            ContextCompat.getColor(root.context, textBackgroundColor)
                        )

                        // add text
                        itemName.apply {
                            setTextColor(ContextCompat.getColor(root.context, textColor))
                            // ResourceText is set by string resource id and LiteralText as plain
                            // text, and both replace whatever a recycled view showed before.
                            when (val textState = textState) {
                                is UiText.ResourceText -> {
                                    setText(textState.textRes)
                                }
                                is UiText.LiteralText -> {
                                    text = textState.text
                                }
                            }
                        }

                        //add badge
                        badgeText.apply {
                            val badge = badge
                            // Both branches act on the badge view on every bind, because a
                            // recycled holder may still carry an earlier item's badge text, colour
                            // and background.
                            if (badge != null) {
                                showView(this)
                                setText(badge.text)
                                setTextColor(ContextCompat.getColor(root.context, badge.textColor))
                                background = ContextCompat.getDrawable(root.context, badge.textBackground)
                            } else {
                                q0_2.l(this)
                            }
                        }

                        // On the static view this cancels any load still running for the item that
                        // was bound to this recycled holder before, then starts a load for the new
                        // item.
                        holder.staticImageView.startLoadingImages()
                    }
                }
            }
            is HorizontalAnimatedImageViewHolder -> {
                val item = items[position] as HorizontalState.Item.AnimatedImage
                // The same steps as the static branch, applied to the animated view's binding.
                holder.animatedImageView.item = item

                item.apply {
                    holder.animatedImageView.binding.apply {

                        contentLayout.setBackgroundColor(ContextCompat.getColor(root.context, itemBackgroundColor))
                        bottomLabel.setBackgroundColor(
                            ContextCompat.getColor(root.context, textBackgroundColor)
                        )

                        itemName.apply {
                            setTextColor(ContextCompat.getColor(root.context, textColor))
                            when (val textState = textState) {
                                is UiText.ResourceText -> {
                                    setText(textState.textRes)
                                }
                                is UiText.LiteralText -> {
                                    text = textState.text
                                }
                            }
                        }

                        //add badge
                        badgeText.apply {
                            val badge = badge
                            if (badge != null) {
                                showView(this)
                                setText(badge.text)
                                setTextColor(ContextCompat.getColor(root.context, badge.textColor))
                                background = ContextCompat.getDrawable(root.context, badge.textBackground)
                            } else {
                                q0_2.l(this)
                            }
                        }

                        holder.animatedImageView.startLoadingImages()
                    }
                }
            }
            is HorizontalBeforeAfterViewHolder -> {
                val item = items[position] as HorizontalState.Item.BeforeAfterImage
                // This view names its item property itemState, and the rest mirrors the other two
                // branches.
                holder.beforeAfterImageView.itemState = item
                item.apply {
                    holder.beforeAfterImageView.binding.apply {

                        contentLayout.setBackgroundColor(ContextCompat.getColor(root.context, itemBackgroundColor))
                        bottomLabel.setBackgroundColor(ContextCompat.getColor(root.context, textBackgroundColor))

                        itemName.apply {
                            setTextColor(ContextCompat.getColor(root.context, textColor))
                            when (val textState = textState) {
                                is UiText.ResourceText -> {
                                    setText(textState.textRes)
                                }
                                is UiText.LiteralText -> {
                                    text = textState.text
                                }
                            }
                        }

                        //add badge
                        badgeText.apply {
                            val badge = badge
                            if (badge != null) {
                                showView(this)
                                setText(badge.text)
                                setTextColor(ContextCompat.getColor(root.context, badge.textColor))
                                background = ContextCompat.getDrawable(root.context, badge.textBackground)
                            } else {
                                q0_2.l(this)
                            }
                        }

                        holder.beforeAfterImageView.startLoadingImages()
                    }
                }
            }
        }
    }
}
