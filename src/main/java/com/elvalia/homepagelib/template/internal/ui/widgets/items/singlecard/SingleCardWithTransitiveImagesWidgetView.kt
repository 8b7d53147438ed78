/*
 * Card view for one single-card widget. At construction it inflates the card layout, collects its
 * required children into a binding, gives the card a state-list animator and sends clicks to
 * itemClickListener. bind stores the widget in state and then pushes its texts, badge visibility
 * and image transition into the bound views. Clicks read state at the moment of the click, so
 * nothing happens until bind has run, and itemClickListener must be assigned before any click that
 * follows a bind, because reading an unassigned lateinit throws.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import app.homepage.BeforeAfterBinding
import com.elvalia.homepagelib.template.internal.utils.extensions.show
import android.view.View
import transition.MediaTransition

internal class SingleCardWithTransitiveImagesWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Only the click handler reads this, and only when state is non-null; reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: (SingleCardWithTransitiveImagesState) -> Unit
    /**
     * Null until the first bind; while it is null, clicks are ignored.
     */
    var state: WidgetState.SingleCardWithTransitiveImagesWidget? = null

    private val binding: BeforeAfterBinding
    init {
        // Inflated with attachToRoot false and added explicitly, so root is the inflated card
        // itself rather than this FrameLayout.
        val root = LayoutInflater.from(context)
            .inflate(LayoutResources.widget_home_page_template_single_card, this, false)
        addView(root)

        // The cast throws ClassCastException if the layout's root is not a CardView.
        val viewGroup = root as CardView
        // Every required child must be present, otherwise the layout is rejected
        val imageViewArrow = root.findViewById<AppCompatImageView>(IdResources.imageViewArrow)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdResources.imageViewArrow))
        val beforeAfterImageView = root.findViewById<BeforeAfterImageView>(IdResources.imageViewBeforeAfterItem)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdResources.imageViewBeforeAfterItem))
        val layoutBadge = root.findViewById<FrameLayout>(IdResources.layoutBadge)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdResources.layoutBadge))
        val textViewSubtitle = root.findViewById<AppCompatTextView>(IdResources.textViewSubtitle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdResources.textViewSubtitle))
        val textViewTitle = root.findViewById<AppCompatTextView>(IdResources.textViewTitle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdResources.textViewTitle))

        binding = BeforeAfterBinding(
            viewGroup, viewGroup, beforeAfterImageView,
            layoutBadge, textViewTitle, textViewSubtitle
        )


        // Set on the same view that receives clicks, so press feedback and the click come from one
        // view.
        viewGroup.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, AnimatorResources.hpt_item_state_list_animator)
        viewGroup.setOnClickListener {
            // When no widget has been bound, the elvis returns from the lambda and the listener is
            // not called; otherwise it gets the card state of the most recently bound widget.
            itemClickListener.invoke(state?.state ?: return@setOnClickListener)

        }
    }

    /**
     * Shows the widget (in no file: written from the holder that binds it): its title and subtitle
     * in the card's colour and sizes, the badge when it is enabled, and its foreground images
     * fading one into the next over the background.
     */
    fun bind(widget: WidgetState.SingleCardWithTransitiveImagesWidget) {
        // Stored before the views are updated, so a click after this call reports this widget's
        // card state.
        state = widget
        val card = widget.state
        binding.titleView.show(card.textTitle, card.textColor, card.textSizeTitle)
        binding.subtitleView.show(card.textSubtitle, card.textColor, card.textSizeSubtitle)
        // GONE rather than INVISIBLE, so a disabled badge takes no layout space.
        binding.frame.visibility = if (card.enableBadge) View.VISIBLE else View.GONE
        // A new transition object is built from this card's media on every bind.
        binding.beforeAfterImage.setViewState(
            MediaTransition.MultipleImageFadeTransition(
                card.placeholderMediaState,
                card.backgroundMediaState,
                card.foregroundMediaStates
            )
        )
    }
}
