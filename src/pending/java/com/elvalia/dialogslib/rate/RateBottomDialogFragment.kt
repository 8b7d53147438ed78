/*
 * Shows a rating dialog that can't be cancelled, with five star buttons, a claim button and a
 * keep-ads button. Star clicks only record the chosen index in the binding's RateStarViewState.
 * The claim button works in two steps: the first press reveals the stars, and the next press sends
 * an analytics event for the chosen star count and dismisses. The fifth star starts a pro trial
 * and calls the listener from setOnRateNowClicked, while other ratings show a thank-you toast.
 * Click handlers live in the companion and receive the fragment explicitly.
 */
package com.elvalia.dialogslib.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bindingdelegate.BindingFactory
import bundleutils.doIfNull
import dialogbinding.DialogslibRateBinding
import dialogresources.LayoutIds
import dialogresources.StringRes
import dialogresources.Styles
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import dialog.rate.FolderCountEvents
import dialog.rate.RateStarViewState

class RateBottomDialogFragment : DialogFragment() {

    companion object {
        fun create(): RateBottomDialogFragment {
            return RateBottomDialogFragment()
        }

        /**
         * Sends the keep-ads event and closes without reading the rating state;
         * dismissAllowingStateLoss still dismisses after the host has saved its state.
         */
        private fun onKeepAdsClick(rateBottomDialogFragment: RateBottomDialogFragment, view: View) {
            EventBox.sendEvent(
                FolderCountEvents.addFolderCounts(
                    EventRequest.EventRequestBuilder("rate_dialog_keep_ads")
                ).build()
            )

            rateBottomDialogFragment.dismissAllowingStateLoss()
        }

        /**
         * Star handlers store a zero-based index, so star1 maps to 0 and star5 to 4.
         */
        private fun onRateOption0Click(
            rateBottomDialogFragment: RateBottomDialogFragment,
            view: View
        ) {
            rateBottomDialogFragment.setRating(0)
        }

        private fun onRateOption1Click(
            rateBottomDialogFragment: RateBottomDialogFragment,
            view: View
        ) {
            rateBottomDialogFragment.setRating(1)
        }

        private fun onRateOption2Click(
            rateBottomDialogFragment: RateBottomDialogFragment,
            view: View
        ) {
            rateBottomDialogFragment.setRating(2)
        }

        private fun onRateOption3Click(
            rateBottomDialogFragment: RateBottomDialogFragment,
            view: View
        ) {
            rateBottomDialogFragment.setRating(3)
        }

        private fun onRateOption4Click(
            rateBottomDialogFragment: RateBottomDialogFragment,
            view: View
        ) {
            rateBottomDialogFragment.setRating(4)
        }

        /**
         * onViewCreated starts with (-1, false), so on the first press areStarsVisible is false,
         * claimClicked is true, and the stars appear with nothing selected. Once the stars are
         * visible, from this step or from any star tap, a press takes the else branch. A null view
         * state gives false and also takes the else branch.
         */
        private fun onClaimClick(rateBottomDialogFragment: RateBottomDialogFragment, view: View) {
            val claimClicked =
                rateBottomDialogFragment.binding.getViewState()?.areStarsVisible?.not() ?: false

            if (claimClicked) {
                rateBottomDialogFragment.binding.setViewState(RateStarViewState(-1, true))
                rateBottomDialogFragment.binding.executePendingBindings()
                EventBox.sendEvent(
                    FolderCountEvents.addFolderCounts(
                        EventRequest.EventRequestBuilder("rate_dialog_claim")
                    ).build()
                )

            } else {
                // Turns the zero-based index into a one-based event name: 1 sends star2 and 4
                // sends star5, while -1 (no star picked) and 0 both fall to else and send star1.
                when (rateBottomDialogFragment.binding.getViewState()?.clickIndex ?: -1) {
                    1 -> {
                        EventBox.sendEvent(
                            FolderCountEvents.addFolderCounts(
                                EventRequest.EventRequestBuilder("rate_dialog_star2")
                            ).build()
                        )
                        rateBottomDialogFragment.showThankYouToast()
                    }
                    2 -> {
                        EventBox.sendEvent(
                            FolderCountEvents.addFolderCounts(
                                EventRequest.EventRequestBuilder("rate_dialog_star3")
                            ).build()
                        )
                        rateBottomDialogFragment.showThankYouToast()
                    }
                    3 -> {
                        EventBox.sendEvent(
                            FolderCountEvents.addFolderCounts(
                                EventRequest.EventRequestBuilder("rate_dialog_star4")
                            ).build()
                        )
                        rateBottomDialogFragment.showThankYouToast()
                    }

                    4 -> {
                        EventBox.sendEvent(
                            FolderCountEvents.addFolderCounts(
                                EventRequest.EventRequestBuilder("rate_dialog_star5")
                            ).build()
                        )

                        // Only the fifth star starts the pro trial and fires the rate-now callback
                        // instead of showing a toast.
                        val applicationContex = rateBottomDialogFragment.requireContext().applicationContext
                        RateDialogHelper.startProTrial(applicationContex)
                        rateBottomDialogFragment.onRateNowClicked?.invoke()
                    }
                    else -> {
                        EventBox.sendEvent(
                            FolderCountEvents.addFolderCounts(
                                EventRequest.EventRequestBuilder("rate_dialog_star1")
                            ).build()
                        )
                        rateBottomDialogFragment.showThankYouToast()
                    }
                }
                // Every rating outcome dismisses the dialog after its event, including no
                // selection.
                rateBottomDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Cleared in onDestroyView, so the fragment stops holding the caller's lambda once its view is
     * gone, and it must be set again for a new view.
     */
    private var onRateNowClicked: (() -> Unit)? = null
    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets to no selection with stars hidden each time the view is created, and the claim
        // button's first-press check depends on this.
        binding.setViewState(RateStarViewState(-1, false))
        binding.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both calls come before super.onCreate. Because the dialog isn't cancelable, back presses
        // and outside touches don't close it, so only the keep-ads button and the second claim
        // press dismiss it.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NORMAL, Styles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If showing throws IllegalStateException, the exception is dropped and the dialog does
        // not appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        savedInstanceState.doIfNull {
            EventBox.sendEvent(
                EventRequest.EventRequestBuilder("rate_dialog_view").build()
            )
        }

        binding.claimButton.setOnClickListener {
            onClaimClick(this, it)
        }

        binding.keepAdsButton.setOnClickListener {
            onKeepAdsClick(this, it)
        }

        binding.star1.setOnClickListener {
            onRateOption0Click(this, it)
        }

        binding.star2.setOnClickListener {
            onRateOption1Click(this, it)
        }

        binding.star3.setOnClickListener {
            onRateOption2Click(this, it)
        }

        binding.star4.setOnClickListener {
            onRateOption3Click(this, it)
        }

        binding.star5.setOnClickListener {
            onRateOption4Click(this, it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        onRateNowClicked = null
        super.onDestroyView()
    }

    /**
     * Replaces the whole state. Visibility is forced to true, so after a star tap the next claim
     * press goes straight to sending the rating.
     */
    private fun setRating(clickIndex: Int) {
        binding.setViewState(RateStarViewState(clickIndex, true))
        binding.executePendingBindings()
    }

    private val binding: DialogslibRateBinding by BindingFactory.create(LayoutIds.dialogslib_rate)

    /**
     * Shows a toast with a thank you message.
     * Only works when the fragment is attached to a context.
     */
    private fun showThankYouToast() {
        context?.applicationContext?.let {
            Toast.makeText(
                it,
                StringRes.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
