/*
 * Shows a full-screen, auto-scrolling pager of promotions whose action button colour and text
 * follow the current page. The promotion items come from the arguments in onCreate, where an
 * activity-scoped PromotionViewModel also starts its countdown. onActivityCreated then observes
 * the view model's state, pushing each state into the binding and switching cancelability between
 * the counting and skippable states. onViewCreated builds the pager, the per-page colour and text
 * lists and the click handlers, then starts the auto-scroller, which onDestroy stops. The close
 * and action buttons each log analytics, run an optional callback and dismiss.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import resids.LayoutIds
import resids.StyleIds
import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBinding
import promotion2.AutoScroller
import promotion2.GradientPageListener
import promotion2.PromotionAnalytics
import promotion2.PromotionPagerAdapter
import promotion2.PromotionViewModel
import promotion2.PromotionViewState
import promotion2.SlowScroller
import promotion2.TextPageListener
import bindingdelegate.BindingFactory
import viewpagerutil.ScrollerUtils

class PromoteFeatureFullScreenDialog : DialogFragment() {

    private val binding by BindingFactory.create<DialogPromoteFeatureFullBinding>(LayoutIds.dialog_promote_feature_full)

    private var promotions: MutableList<PromotionItem>? = null
    private var pagerAdapter: PromotionPagerAdapter? = null

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the activity and lives
     * as long as the activity does. startCountdown is called on every onCreate.
     */
    private var viewModel: PromotionViewModel? = null

    /**
     * When non-null, each callback runs just before the dialog dismisses from the matching button.
     */
    private var onActionClickCallback: (() -> Unit)? = null
    private var onCloseClickCallback: (() -> Unit)? = null

    private val autoScroller = AutoScroller()
    private fun onPromotionStateChanged(viewState: PromotionViewState) = with(binding) {
        setViewState(viewState)
        executePendingBindings()

        // COUNTING blocks dismissal by back press and outside tap, and SKIPPABLE allows it again.
        // Any other state leaves the current setting unchanged.
        when (viewState.promotionShowingState) {
            PromoteTrialShowingState.COUNTING -> disableCancel()
            PromoteTrialShowingState.SKIPPABLE -> enableCancel()
            else -> {
            }
        }
    }

    private fun View.onCloseClick() {
        PromotionAnalytics.onCloseClicked()
        onCloseClickCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun View.onActionClick() {
        // Logs the current page index, so the analytics event records which promotion was on
        // screen when the action was tapped.
        PromotionAnalytics.onActionClicked(binding.viewPagerPromotion.currentItem)
        onActionClickCallback?.invoke()
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return StyleIds.BaseFullScreenDialogModal
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel?.state?.observe(this) {
            onPromotionStateChanged(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty list, which leaves the pager with no pages.
        promotions = arguments?.getParcelableArrayList("KEY_BUNDLE_PROMOTIONS") ?: ArrayList()
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PromotionViewModel::class.java)
        viewModel?.startCountdown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroy() {
        autoScroller.stopAutoScroll()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = PromotionPagerAdapter(promotions ?: ArrayList())
        binding.viewPagerPromotion.adapter = pagerAdapter
        binding.viewPagerPromotion.offscreenPageLimit = 3

        // Colours and texts are both filled in promotions order, so index i in each list belongs
        // to page i.
        val colors = ArrayList<Int>()
        promotions?.forEach {
            colors.add(ContextCompat.getColor(binding.root.context, it.buttonColorRes))
        }


        val texts = ArrayList<String>()
        promotions?.forEach {
            texts.add(getString(it.buttonTextRes))
        }

        binding.viewPagerPromotion.addOnPageChangeListener(GradientPageListener(binding.layoutActionButton, colors))
        binding.viewPagerPromotion.addOnPageChangeListener(TextPageListener(binding.textViewAction, texts))
        // Sets the first page's text up front, since the page listener only updates on page
        // changes; an empty promotions list leaves the text unset.
        promotions?.firstOrNull()?.let {
            binding.textViewAction.text = getString(it.buttonTextRes)
        }

        binding.buttonClose.setOnClickListener { it.onCloseClick() }
        binding.layoutActionButton.setOnClickListener { it.onActionClick() }

        // Swaps the pager's scroller for a SlowScroller with an accelerate-decelerate curve before
        // auto-scrolling begins.
        ScrollerUtils.setScroller(binding.viewPagerPromotion, SlowScroller(binding.root.context, AccelerateDecelerateInterpolator()))
        autoScroller.startAutoScroll(binding.viewPagerPromotion)
    }

    private fun disableCancel() {
        setCancelable(false)
    }

    private fun enableCancel() {
        setCancelable(true)
    }

    companion object {

    }

}
