/*
 * Shows a non-cancelable star-rating dialog that first asks the user to claim the reward and then
 * to pick one of five stars. Every change goes through a RatingState pushed into the data-binding
 * layout. onViewCreated starts with rating -1 and the rate button locked, the first rate tap
 * unlocks it, and each star tap sets a zero-based rating. A second rate tap logs the chosen star,
 * then runs the caller's callback for the top star or shows a thank-you toast for the others, and
 * dismisses the dialog.
 */
package com.elvalia.dialogslib.rate.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibRateBinding
import com.elvalia.dialogslib.rate.RateDialogHelper
import bindingdelegate.BindingFactory
import rating.RateEventLogger
import rating.RatingState
import extensions.runIfNull

class RateDialogWithRewardFragment : DialogFragment() {

    private val binding by BindingFactory.create<DialogslibRateBinding>(R.layout.dialogslib_rate)

    /**
     * Caller-supplied action, run only when the fifth star is rated; onDestroyView clears it, so
     * it has to be set again if the view is rebuilt.
     */
    private var onRateNowClicked: (() -> Unit)? = null

    companion object {
        fun newInstance(): RateDialogWithRewardFragment {
            return RateDialogWithRewardFragment()
        }
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view event is logged only on a fresh creation, not when the dialog is restored from
        // saved state.
        savedInstanceState.runIfNull {
            RateEventLogger.logEvent("rate_dialog_view")
        }

        with(binding) {
            rateButton.setOnClickListener(::onRateButtonClick)
            keepAdsButton.setOnClickListener(::onKeepAdsClick)

            star1.setOnClickListener(::onStar1Click)

            star2.setOnClickListener(::onStar2Click)

            star3.setOnClickListener(::onStar3Click)

            star4.setOnClickListener(::onStar4Click)

            star5.setOnClickListener(::onStar5Click)
        }
        return binding.root
    }

    private fun onRateButtonClick(view: View) {
        // A null ratingState does not equal false, so it skips the claim step and goes to the
        // rating branch. The first tap while locked keeps the dialog open and only unlocks rating,
        // with no star selected.
        if (binding.ratingState?.isRateClickable == false) {
            binding.ratingState = RatingState(rating = -1, isRateClickable = true)
            binding.executePendingBindings()
            RateEventLogger.logEvent("rate_dialog_claim")
        } else {
            // Ratings are zero-based star indices, so event names are one higher: tapping the
            // third star sets 2 and logs rate_dialog_star3. A rating of -1 (claimed but no star
            // chosen) or null falls to the else branch and is logged as the first star.
            when (binding.ratingState?.rating) {
                1 -> {
                    RateEventLogger.logEvent("rate_dialog_star2")
                    showThankYouToast()
                }
                2 -> {
                    RateEventLogger.logEvent("rate_dialog_star3")
                    showThankYouToast()
                }
                3 -> {
                    RateEventLogger.logEvent("rate_dialog_star4")
                    showThankYouToast()
                }
                4 -> {
                    RateEventLogger.logEvent("rate_dialog_star5")
                    // Only the top rating records the rate click and calls the callback; lower
                    // ratings get a toast instead.
                    RateDialogHelper.markRateClicked(requireContext().applicationContext)
                    onRateNowClicked?.invoke()
                }
                else -> {
                    RateEventLogger.logEvent("rate_dialog_star1")
                    showThankYouToast()
                }
            }
            // Runs after whichever rating branch was taken; allowing state loss keeps the dismiss
            // from throwing once the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun onKeepAdsClick(view: View) {
        RateEventLogger.logEvent("rate_dialog_keep_ads")
        dismissAllowingStateLoss()
    }

    /**
     * Each star handler passes its position minus one, matching the indices that the rate button
     * switches on.
     */
    private fun onStar1Click(view: View) {
        setRating(0)
    }

    private fun onStar2Click(view: View) {
        setRating(1)
    }

    private fun onStar3Click(view: View) {
        setRating(2)
    }

    private fun onStar4Click(view: View) {
        setRating(3)
    }

    private fun onStar5Click(view: View) {
        setRating(4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts locked with no star, so the rate button must be tapped once before any rating
        // counts.
        binding.ratingState = RatingState(rating = -1, isRateClickable = false)
        binding.executePendingBindings()
    }

    /**
     * Selecting a star also keeps the rate button clickable, so the next rate tap takes the rating
     * branch.
     */
    private fun setRating(rating: Int) {
        binding.ratingState = RatingState(rating = rating, isRateClickable = true)
        binding.executePendingBindings()
    }

    private fun showThankYouToast() {
        // Context is null once the fragment is detached, and then no toast is shown.
        context?.applicationContext?.let {
            Toast.makeText(it, R.string.twitter_thank_you, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        onRateNowClicked = null
        super.onDestroyView()
    }

    /**
     * An IllegalStateException from showing, such as after the host saved its state, is swallowed,
     * and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (_: IllegalStateException) {
        }
    }
}
