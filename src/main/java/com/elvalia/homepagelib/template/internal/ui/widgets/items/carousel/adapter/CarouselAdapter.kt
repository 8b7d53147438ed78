/*
 * Feeds a RecyclerView carousel from the public items list: each of the four CarouselState item
 * subtypes maps to an integer view type, which picks the custom view and holder to build, and each
 * bind copies title, subtitle, call-to-action text and button background into that view. The
 * adapter keeps no copy of the data, so positions index straight into items. clickListener is read
 * only when a holder is created, so holders made before it is set keep the old value. Each bind
 * cancels the view's previous image-loading job before it launches a new one in the view's scope.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.launch
import media.model.UiText

internal class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for counts, view types and binds; after changing it, call a notify method or
     * dispatch a DiffUtil result so positions stay in step.
     */
    val items = arrayListOf<CarouselState.CarouselItem>()

    /**
     * Receives the tapped item and a string; passed by value into every new holder, and null gives
     * holders no listener.
     */
    var clickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * The codes 1, 2, 4 and 5 must match the branches of onCreateViewHolder. For example, a
     * StaticMedia item at position 0 returns 1, which builds a CarouselStaticImageViewHolder. The
     * when has no else, so a new item subtype fails to compile here until it gets a code.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is CarouselState.CarouselItem.AnimatedMedia -> 2
            is CarouselState.CarouselItem.BeforeAfterMedia -> 4
            is CarouselState.CarouselItem.StaticMedia -> 1
            is CarouselState.CarouselItem.CrossPromo -> 5
        }
    }

    /**
     * Each view is built in code from parent.context, with no layout inflation against parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                CarouselStaticImageViewHolder(
                    CarouselWidgetStaticImageView(parent.context),
                    clickListener
                )
            }

            2 -> {
                CarouselAnimatedImageViewHolder(
                    CarouselWidgetAnimatedImageView(parent.context),
                    clickListener
                )
            }

            4 -> {
                CarouselBeforeAfterImageViewHolder(
                    CarouselWidgetBeforeAfterImageView(parent.context),
                    clickListener
                )
            }

            5 -> {
                CarouselCrossPromoViewHolder(
                    CarouselWidgetCrossPromoView(parent.context),
                    clickListener
                )
            }

            else -> {
                // Reached only if getItemViewType returns a code that has no branch above.
                throw IllegalStateException("Can not handle this view type $viewType")
            }
        }
    }

    /**
     * Picks the branch by holder class and then casts the item at the same position. The cast
     * holds because the holder was created from that position's view type; if items changes
     * without a notify, the cast can throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselStaticImageViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.StaticMedia
                with(holder.view) {
                    // The item is stored for the view's clicks and loads (nothing handed it on).
                    this.item = item
                    with(binding) {
                        // ResourceText is resolved by resource id through setText, and LiteralText
                        // is assigned directly; the same pattern repeats for subtitle and CTA in
                        // every branch.
                        when (val title = item.title) {
                            is UiText.ResourceText -> {
                                txtTitle.setText(title.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtTitle.text = title.text
                            }
                        }
                        when (val subtitle = item.subtitle) {
                            is UiText.ResourceText -> {
                                txtSubtitle.setText(subtitle.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtSubtitle.text = subtitle.text
                            }
                        }
                        when (val ctaText = item.ctaText) {
                            is UiText.ResourceText -> {
                                btnCta.setText(ctaText.textRes)
                            }

                            is UiText.LiteralText -> {
                                btnCta.text = ctaText.text
                            }
                        }
                        // ctaBackground is used as a drawable resource id.
                        btnCta.setBackgroundResource(
                            item.ctaBackground
                        )
                    }

                    // Cancelling before relaunching means a recycled view runs only the load for
                    // its latest bind.
                    loadJob?.cancel()
                    loadJob = scope.launch { loadStaticImages() }
                }
            }

            is CarouselAnimatedImageViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.AnimatedMedia
                with(holder.view) {
                    // The item is stored for the view's clicks and loads (nothing handed it on).
                    this.item = item
                    when (val title = item.title) {
                        is UiText.ResourceText -> binding.txtTitle.setText(title.textRes)

                        is UiText.LiteralText -> binding.txtTitle.text = title.text
                    }
                    when (val subtitle = item.subtitle) {
                        is UiText.ResourceText -> binding.txtSubtitle.setText(subtitle.textRes)

                        is UiText.LiteralText -> binding.txtSubtitle.text = subtitle.text
                    }
                    when (val ctaText = item.ctaText) {
                        is UiText.ResourceText -> binding.btnCta.setText(ctaText.textRes)

                        is UiText.LiteralText -> binding.btnCta.text = ctaText.text
                    }
                    binding.btnCta.setBackgroundResource(
                        item.ctaBackground
                    )
                    // The animated view tracks its job in loadingJob, not loadJob.
                    loadingJob?.cancel()
                    loadingJob = scope.launch { startAnimatedImageLoadingBy() }
                }
            }

            is CarouselBeforeAfterImageViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.BeforeAfterMedia
                with(holder.view) {
                    // The view keeps the item, and the load launched below works from it.
                    this.item = item
                    with(binding) {
                        when (val title = item.title) {
                            is UiText.ResourceText -> {
                                txtTitle.setText(title.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtTitle.text = title.text
                            }
                        }
                        when (val subtitle = item.subtitle) {
                            is UiText.ResourceText -> {
                                txtSubtitle.setText(subtitle.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtSubtitle.text = subtitle.text
                            }
                        }
                        when (val ctaText = item.ctaText) {
                            is UiText.ResourceText -> {
                                btnCta.setText(ctaText.textRes)
                            }

                            is UiText.LiteralText -> {
                                btnCta.text = ctaText.text
                            }
                        }
                        btnCta.setBackgroundResource(
                            item.ctaBackground
                        )
                    }

                    // Same cancel-then-launch order as the other branches, so an earlier
                    // before/after load does not keep running.
                    loadingJob?.cancel()
                    loadingJob = scope.launch { startBeforeAfterImageLoadingBy() }
                }
            }

            is CarouselCrossPromoViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.CrossPromo
                with(holder.view) {
                    // The item is stored for the view's clicks and loads (nothing handed it on).
                    this.item = item
                    with(binding) {
                        when (val title = item.title) {
                            is UiText.ResourceText -> {
                                txtTitle.setText(title.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtTitle.text = title.text
                            }
                        }

                        when (val subtitle = item.subtitle) {
                            is UiText.ResourceText -> {
                                txtSubtitle.setText(subtitle.textRes)
                            }

                            is UiText.LiteralText -> {
                                txtSubtitle.text = subtitle.text
                            }
                        }

                        when (val ctaText = item.ctaText) {
                            is UiText.ResourceText -> {
                                btnCta.setText(ctaText.textRes)
                            }

                            is UiText.LiteralText -> {
                                btnCta.text = ctaText.text
                            }
                        }
                        btnCta.setBackgroundResource(item.ctaBackground)
                    }

                    // The cross-promo view uses loadJob, as the static view does.
                    loadJob?.cancel()
                    loadJob = scope.launch { crossPromoImagesLoader() }
                }
            }
        }
    }
}
