/*
 * Shows a five-star rating dialog that back presses and outside taps cannot cancel. A star tap
 * stores a zero-based index in the binding's rating. The rate button reads that index, logs a
 * one-based star event, and then either calls the rate-now callback for the top star or shows a
 * thanks toast, and finally dismisses. The callback is set after newInstance and cleared in
 * onDestroyView.
 */
package com.elvalia.dialogslib.rate.noreward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bindingdelegate.BindingFactory
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibRateNoRewardBinding
import rating.RateEventLogger
import ratingmodel.RateRating
import extensions.runIfNull

class RateDialogNoRewardFragment : DialogFragment() {

    private val binding by BindingFactory.create<DialogslibRateNoRewardBinding>(R.layout.dialogslib_rate_no_reward)

    /**
     * The callback is not kept in arguments or saved state. After recreation it is null, and the
     * top-star path only logs and dismisses.
     */
    private var onRateNowClicked: (() -> Unit)? = null

    companion object {
        fun newInstance(): RateDialogNoRewardFragment {
            return RateDialogNoRewardFragment()
        }
    }

    // region UPDATES -----------------------------------------------------------------------------

    private fun setRating(rating: Int) {
        binding.rating = RateRating(rating)
        binding.executePendingBindings()
    }

    // endregion

    // region HANDLE CLICKS -----------------------------------------------------------------------

    private fun handleRatingClick() {
        // Indices run 0..4, and -1 means no star has been chosen, which onViewCreated sets. Event
        // names are one-based, so index 3 logs star4.
        val currentRating = binding.rating?.value ?: -1

        when (currentRating) {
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
                onRateNowClicked?.invoke()
            }
            else -> {
                RateEventLogger.logEvent("rate_dialog_star1")
                showThankYouToast()
            }
        }

        // Dismissing with allowed state loss means a press after state was saved does not throw.
        dismissAllowingStateLoss()
    }

    private fun onStar1Clicked() {
        setRating(0)
    }

    private fun onStar2Clicked() {
        setRating(1)
    }

    private fun onStar3Clicked() {
        setRating(2)
    }

    private fun onStar4Clicked() {
        setRating(3)
    }

    private fun onStar5Clicked() {
        setRating(4)
    }

    private fun showThankYouToast() {
        // It returns silently when the fragment is detached. The toast uses the application
        // context so it outlives the dialog.
        val context = context ?: return
        val applicationContext = context.applicationContext ?: return
        Toast.makeText(applicationContext, R.string.twitter_thank_you, Toast.LENGTH_SHORT).show()
    }

    // endregion

    // region FRAGMENT LIFE CYCLE -----------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect before the dialog is created, so it is called here in
        // onCreate.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view event is logged only on first creation, not when the fragment is restored from
        // saved state.
        savedInstanceState.runIfNull {
            RateEventLogger.logEvent("rate_dialog_view")
        }

        binding.buttonRate.setOnClickListener {
            handleRatingClick()
        }

        binding.imageViewStar1.setOnClickListener {
            onStar1Clicked()
        }

        binding.imageViewStar2.setOnClickListener {
            onStar2Clicked()
        }

        binding.imageViewStar3.setOnClickListener {
            onStar3Clicked()
        }

        binding.imageViewStar4.setOnClickListener {
            onStar4Clicked()
        }

        binding.imageViewStar5.setOnClickListener {
            onStar5Clicked()
        }

        return binding.root
    }

    override fun onDestroyView() {
        onRateNowClicked = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rating = RateRating(-1)
        binding.executePendingBindings()
    }

    // endregion

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException, such as from showing after state was saved, is swallowed, so
        // the dialog just does not appear.
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
        }
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }
}
