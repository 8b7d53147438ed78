/*
 * Hosts the subscription flow as a fragment stacked over whatever already fills a given container,
 * and inside it switches between an onboarding child and a purchase child. showInContainer builds
 * the fragment through newInstance, hides the current occupant and adds this fragment to the back
 * stack. onCreate then reads the config and container id back from the arguments. When the
 * activity is first created, the config's onboarding strategy picks the first child, and finishing
 * onboarding swaps in the purchase screen. Closing, or pressing back outside onboarding, runs
 * goBack, which pops the stack and shows the fragment left in the container again.
 */
package com.elvalia.billinguilib.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import bindings.SubscriptionBinding
import tracking.SubscriptionTracker
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import com.elvalia.billinglib.PurchaseResult
import subscriptionmodel.SubscriptionViewModel
import keyboard.KeyboardUtils
import resources.LayoutIds
import resources.ViewIds

class SubscriptionFragment : Fragment(), OnBoardingFragment.Listener, PurchaseFragment.Listener {

    companion object Launcher {

        /**
         * Packs the config and container id into the arguments bundle, so onCreate can read both
         * back even after the system recreates the fragment.
         */
        fun newInstance(subscriptionConfig: SubscriptionConfig, containerId: Int): SubscriptionFragment {

            val instance = SubscriptionFragment()
            val args = Bundle()
            args.putParcelable("KEY_SUBSCRIPTION_CONFIG", subscriptionConfig)
            args.putInt("KEY_CONTAINER_ID", containerId)
            instance.arguments = args

            return instance
        }

        fun showInContainer(
            fragmentManager: FragmentManager,
            containerId: Int,
            subscriptionConfig: SubscriptionConfig,
            onPurchaseResult: ((PurchaseResult) -> Unit)? = null,
            onClose: (() -> Unit)? = null
        ) {
            // Looked up before the add, so the fragment hidden here is the one that was showing.
            val currentFragment = fragmentManager.findFragmentById(containerId)
            val subscriptionFragment = newInstance(subscriptionConfig, containerId)
            // The callbacks are plain fields, not arguments, so they are not kept if the system
            // recreates the fragment.
            subscriptionFragment.purchaseResultListener = onPurchaseResult
            subscriptionFragment.closeListener = onClose
            val transaction = fragmentManager.beginTransaction()

            if (currentFragment != null) {
                transaction.hide(currentFragment)
            }

            // The hide and the add share one back stack entry, so a single pop undoes both.
            transaction.add(containerId, subscriptionFragment).addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }

        /**
         * Back key closes the subscription screen, except while onboarding is shown.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun handleBackKey(
            subscriptionFragment: SubscriptionFragment,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {

            var consume = false

            // Only the key-down event is acted on, so one press does not run goBack twice, once
            // for down and once for up; every other event is left unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_DOWN
            ) {
                if (!subscriptionFragment.isOnBoardingShown()) {
                    consume = true
                    subscriptionFragment.goBack()
                }
            }

            return consume
        }
    }

    lateinit var binding: SubscriptionBinding
    lateinit var viewModel: SubscriptionViewModel
    var config: SubscriptionConfig? = null
    /**
     * Read from the arguments in onCreate, so goBack looks up the container the screen was shown
     * in.
     */
    var containerId: Int = 0
    /**
     * Set by showInContainer, and invoked with each result that PurchaseFragment reports through
     * onPurchaseResult.
     */
    var purchaseResultListener: ((PurchaseResult) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    override fun onClose() {
        // The keyboard is hidden and the close callback runs before goBack removes this fragment.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        closeListener?.invoke()
        goBack()
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        purchaseResultListener?.invoke(purchaseResult)
    }

    fun goBack() {
        // Without an attached activity, nothing is popped or shown.
        activity?.let { currentActivity ->

            try {
                currentActivity.supportFragmentManager.popBackStackImmediate()
            } catch (ex: Exception) {
            }

            // After the pop, whatever fragment sits in containerId is shown again, which undoes
            // the hide from showInContainer; with an empty container nothing happens.
            val currentFragment = currentActivity.supportFragmentManager.findFragmentById(containerId)
            currentFragment?.let { fragment ->
                currentActivity.supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)

        // On recreation the child fragment manager restores the shown child itself, so a child is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            // For example, ONBOARD_ONCE goes through showInitialScreen, which shows onboarding
            // only while the view model reports it unseen; a null config or strategy adds no child
            // at all.
            when (config?.onBoardingStrategy) {
                OnBoardingStrategy.FORCE_ONBOARD -> {
                    showOnBoarding()
                }
                OnBoardingStrategy.ONBOARD_ONCE -> {
                    showInitialScreen()
                }
                OnBoardingStrategy.DONT_ONBOARD -> {
                    showPurchase()
                }
                null -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = arguments?.getParcelable("KEY_SUBSCRIPTION_CONFIG")
        // Falls back to 0 when there are no arguments.
        containerId = arguments?.getInt("KEY_CONTAINER_ID") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_subscription, container, false)
        // The root must hold focus for its key listener to receive the back key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { view, keyCode, event ->
            return@setOnKeyListener handleBackKey(this@SubscriptionFragment, view, keyCode, event)
        }
        return binding.root
    }

    fun showInitialScreen() {
        if (!viewModel.hasSeenOnBoarding()) {
            showOnBoarding()
        } else {
            showPurchase()
        }
    }

    /**
     * Adds the child on top and puts the transaction on the child back stack; isOnBoardingShown
     * detects this child by its type in containerSubscription.
     */
    fun showOnBoarding() {
        val onBoardingFragment = OnBoardingFragment.Factory.create()
        childFragmentManager.beginTransaction().add(ViewIds.containerSubscription, onBoardingFragment)
            .addToBackStack(null).commitAllowingStateLoss()
    }


    fun showPurchase() {
        // Needs config to be set; the tracker gets the product and launch type before the purchase
        // child is created.
        SubscriptionTracker.setProductConfig(config!!.productId)
        SubscriptionTracker.setLaunchType(config!!.subscriptionLaunchType)
        val purchaseFragment = PurchaseFragment.newInstance()
        // Replace removes the onboarding child if it is present, so isOnBoardingShown turns false
        // and the back key closes the screen from here on.
        childFragmentManager.beginTransaction().replace(ViewIds.containerSubscription, purchaseFragment)
            .addToBackStack(null).commitAllowingStateLoss()
    }

    override fun onOnBoardingCompleted() {
        showPurchase()
    }

    /**
     * Checks only the child currently in containerSubscription, so the result is true just while
     * onboarding is the child on show.
     */
    fun isOnBoardingShown(): Boolean {
        return childFragmentManager.findFragmentById(ViewIds.containerSubscription) is OnBoardingFragment
    }
}
