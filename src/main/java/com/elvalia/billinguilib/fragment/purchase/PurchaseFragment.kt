/*
 * Renders the purchase screen from the view model's view state and turns clicks into view-model
 * calls or a billing purchase. onAttach picks the listener, and onViewCreated builds the view
 * model through a factory, binds the views, starts observing and only then asks the view model to
 * initialize, so the first state lands on views that are already bound. A purchase runs as an Rx
 * stream held in a CompositeDisposable that is cleared with the view. Only its finished outcome is
 * handed to the listener.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinglib.ProductType
import com.elvalia.billinglib.PurchaseInfo
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinglib.Resource
import com.elvalia.billinguilib.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The purchase screen: the app's two subscription offers with their prices, and the button that
 * starts the Play purchase of the selected one. It tells its parent (or activity) when the user
 * closes it and how a purchase ended.
 */
class PurchaseFragment : Fragment() {

    companion object {
        fun newInstance(): PurchaseFragment {
            return PurchaseFragment()
        }
    }

    /**
     * Implemented by the parent fragment or the host activity. onPurchaseResult gets only finished
     * outcomes, never LOADING, and gets ERROR when the purchase stream fails.
     */
    interface Listener {
        fun onClose()

        fun onPurchaseResult(purchaseResult: PurchaseResult)
    }

    /**
     * Stays null when neither the parent nor the activity implements Listener; every call goes
     * through ?. so clicks then reach no one outside.
     */
    private var listener: Listener? = null
    private lateinit var viewModel: PurchaseProductViewModel
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host activity, as the subscription screen hosts this.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        } else if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        // A factory is needed because the view model takes the application and a string; the
        // provider is scoped to this fragment, so a re-created view gets the same instance while
        // the fragment lives.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PurchaseProductViewModel(application, "") as T
        }).get(PurchaseProductViewModel::class.java)

        val optionOne = view.findViewById<TextView>(R.id.textViewOptionOne)
        val optionOneFreeTrial = view.findViewById<TextView>(R.id.textViewOptionOneFreeTrial)
        val optionTwo = view.findViewById<TextView>(R.id.textViewOptionTwo)
        val progress = view.findViewById<ProgressBar>(R.id.progressPurchase)
        val purchaseButton = view.findViewById<Button>(R.id.buttonPurchase)
        val retryButton = view.findViewById<Button>(R.id.buttonRetry)

        view.findViewById<View>(R.id.buttonPurchaseClose).setOnClickListener { listener?.onClose() }
        optionOne.setOnClickListener { viewModel.onOptionSelected(PurchaseProductViewState.OptionType.One) }
        optionTwo.setOnClickListener { viewModel.onOptionSelected(PurchaseProductViewState.OptionType.Two) }
        purchaseButton.setOnClickListener { purchaseSelected() }
        // Retry reuses the view model's purchase-click handler and gives it the Play Store launch
        // to run if the handler chooses that path.
        retryButton.setOnClickListener { viewModel.handlePurchaseClick { launchPlayStore(application) } }

        // Tied to viewLifecycleOwner, so the observer stops with the view and a re-created view
        // gets a fresh one; each state rewrites every view.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            optionOne.text = "${state.optionOnePeriodText} ${state.optionOnePriceText}".trim()
            // An option with no price is hidden altogether, so an offer that has not loaded never
            // shows.
            optionOne.visibility = if (state.optionOnePriceText.isEmpty()) View.GONE else View.VISIBLE
            optionOne.isSelected = state.isOptionOneSelected
            optionOneFreeTrial.text = state.optionOneFreeTrialText
            optionOneFreeTrial.visibility = if (state.isOptionOneFreeTrialVisible) View.VISIBLE else View.GONE
            optionTwo.text = "${state.optionTwoPeriodText} ${state.optionTwoPriceText}".trim()
            optionTwo.visibility = if (state.optionTwoPriceText.isEmpty()) View.GONE else View.VISIBLE
            optionTwo.isSelected = state.isOptionTwoSelected
            purchaseButton.text = state.purchaseButtonText
            purchaseButton.visibility = if (state.isPurchaseButtonVisible) View.VISIBLE else View.GONE
            progress.visibility = if (state.isProgressVisible) View.VISIBLE else View.GONE
            retryButton.text = state.retryButtonText
            retryButton.visibility = if (state.isRetryButtonVisible) View.VISIBLE else View.GONE
        }

        // Called after the observer is in place, so no state is missed.
        viewModel.initialize()
    }

    /**
     * Starts the Play purchase of the selected offer; with none loaded the click retries the load
     * (or opens the Play Store when billing is not available).
     */
    private fun purchaseSelected() {
        // Null when the view model has no selected offer; the view model then decides what the
        // click does.
        val selected = viewModel.getSelectedSubscription()
        if (selected == null) {
            viewModel.handlePurchaseClick { launchPlayStore(requireActivity().application) }
            return
        }
        // Kept in disposables so that leaving the view stops delivery to a listener whose views
        // are gone.
        disposables.add(
            viewModel.kasa.purchase(requireActivity(), selected.skuDetail, ProductType.SUBSCRIPTION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val purchaseResult = ((result as? Resource<*>)?.data as? PurchaseInfo)?.purchaseResult
                    // LOADING is an interim item, so the listener hears only final results; a
                    // stream that emits several final items reports each one.
                    if (purchaseResult != null && purchaseResult != PurchaseResult.LOADING) {
                        listener?.onPurchaseResult(purchaseResult)
                    }
                }, {
                    // Any error in the stream is reported as ERROR and is not rethrown.
                    listener?.onPurchaseResult(PurchaseResult.ERROR)
                })
        )
    }

    /**
     * Opens the app's own Play Store page through the market scheme. When no activity can handle
     * it, the ActivityNotFoundException is caught and nothing happens.
     */
    private fun launchPlayStore(application: Application) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.packageName))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Clears before super so a pending purchase result cannot reach the listener after the view is
     * gone; clear, unlike dispose, leaves the container usable for a re-created view.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
