/*
 * Free-trial promotion dialog. onCreate reads a PromoteTrialItem from the arguments, onCreateView
 * styles the views from it and wires the clicks, and onActivityCreated attaches an activity-scoped
 * view model whose state toggles cancellability. The close button, or a false shouldShowPromote,
 * dismisses the dialog. The button or background instead embeds a SubscriptionFragment whose
 * callbacks also dismiss it.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.databinding.DialogPromoteTrialBinding
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import bindingdelegate.BindingFactory

class PromoteTrialFragment : DialogFragment() {

    private val binding by BindingFactory.create<DialogPromoteTrialBinding>(R.layout.dialog_promote_trial)
    private var promoteTrialItem: PromoteTrialItem? = null
    var viewModel: PromoteTrialViewModel? = null

    companion object {}

    override fun getTheme(): Int {
        return R.style.PromoteTrialDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        val application = requireActivity().application

        // Scoped to the activity, so this instance is shared with anything else in that activity
        // asking for this class, and it outlives the dialog.
        viewModel = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(application))
            .get(PromoteTrialViewModel::class.java)

        viewModel?.state?.observe(this) { onStateChanged(it) }

        // Runs after onCreateView, so this free-trial title replaces the text taken from
        // promoteTrialItem. The last-seen time is saved only when the promote is really shown;
        // otherwise the dialog closes at once.
        if (viewModel?.shouldShowPromote() == true) {
            val daysFreeTrial = getString(R.string.days_free_trial, viewModel?.getDaysFreeTrial().toString())
            binding.titleView.text = daysFreeTrial
            viewModel?.saveLastSeenTime()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before onCreateView, which styles every view from this item. If the
        // argument is absent, each resource id falls back to 0.
        promoteTrialItem = arguments?.getParcelable("KEY_BUNDLE_PROMOTE_TRIAL_ITEM")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.titleView.text = getString(promoteTrialItem?.textRes ?: 0)
        binding.titleView.setTextColor(ContextCompat.getColor(binding.root.context, promoteTrialItem?.textColorRes ?: 0))
        binding.iconView.setImageResource(promoteTrialItem?.imageRes ?: 0)
        binding.purchaseButton.background = ContextCompat.getDrawable(binding.root.context, promoteTrialItem?.backgroundRes ?: 0)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.purchaseButton.setOnClickListener { onPurchaseClick(it) }
        binding.root.setOnClickListener { onContainerClick(it) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPulseAnimation()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onContainerClick(view: View) {
        showPurchaseProductFragment()
    }

    private fun onPurchaseClick(view: View) {
        showPurchaseProductFragment()
    }

    private fun showPurchaseProductFragment() {
        val pairActivity = activity
        // The subscription screen opens only when the host is an AppCompatActivity; otherwise the
        // click does nothing.
        if (pairActivity is AppCompatActivity) {
            val config = SubscriptionConfig(
                SubscriptionLaunchType(launchType = "PromoteTrial"),
                OnBoardingStrategy.DONT_ONBOARD,
                null
            )
            // Added through childFragmentManager into this dialog's own container. Both callbacks
            // dismiss the whole dialog, embedded screen included.
            SubscriptionFragment.showInContainer(
                childFragmentManager,
                R.id.purchasableProductFragmentContainer,
                config,
                { dismissAllowingStateLoss() },
                { dismissAllowingStateLoss() }
            )
        }
    }

    private fun onStateChanged(state: PromoteTrialState) {
        binding.state = state
        binding.executePendingBindings()

        // While COUNTING, back presses and outside taps cannot close the dialog; once SKIPPABLE
        // they can. Any other state leaves cancellability as it was.
        when (state.showingState) {
            PromoteTrialShowingState.COUNTING -> disableCancel()
            PromoteTrialShowingState.SKIPPABLE -> enableCancel()
            else -> {
            }
        }
    }

    private fun enableCancel() {
        isCancelable = true
    }

    private fun disableCancel() {
        isCancelable = false
    }

    private fun startPulseAnimation() {
        // Scales from 90% to 100% around the view's centre. With REVERSE, each 600 ms pass
        // alternates growing and shrinking, so one full pulse takes 1200 ms and repeats
        // effectively without end.
        val scaleAnimation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.apply {
            repeatMode = Animation.REVERSE
            repeatCount = Int.MAX_VALUE
            duration = 600
        }
        binding.pulseView.startAnimation(scaleAnimation)
    }

}
