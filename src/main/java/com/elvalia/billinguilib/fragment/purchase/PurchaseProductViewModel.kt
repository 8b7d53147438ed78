/*
 * Loads the app's subscription products once billing reports it is available, keeps at most two of
 * them as purchase options, and turns that state into texts and flags for the screen. initialize
 * subscribes to the availability stream, loads products through dataSource and, on the main
 * thread, passes them to updateSubscriptions, which filters, sorts and stores the first two. Every
 * change to viewModelState goes through updateState, and viewState re-runs buildViewState on each
 * new value. onOptionSelected and handlePurchaseClick act on the same state, and onCleared
 * disposes the subscription that initialize added to disposables.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.Kasa
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import reporting.ErrorReporter
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.threeten.bp.Period
import app.billing.products.ProductLoader
import app.billing.products.PurchasableProductItem
import resources.R

internal class PurchaseProductViewModel constructor(
    app: Application,
    private val productId: String
) : AndroidViewModel(app) {

    /**
     * One instance serves three uses: the availability stream, the product loader, and the
     * SKU-to-type lookups in updateSubscriptions and buildViewState.
     */
    val kasa = Kasa.getOrCreate(app.applicationContext)

    private val dataSource = ProductLoader(kasa)

    /**
     * Holds the product-loading subscriptions that initialize creates, including the new one added
     * on each retry, so that onCleared can stop them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The only mutable state in the class. It starts with a non-null value, so the let in
     * updateState always runs.
     */
    private val viewModelState =
        MutableLiveData(PurchaseProductViewModelState())

    /**
     * LiveData.map computes on the main thread, and only while viewState has an active observer.
     */
    val viewState: LiveData<PurchaseProductViewState> =
        viewModelState.map { buildViewState(it) }

    // Keeps the products the app offers, ordered by longest free trial and then by price,
    // and stores the first two as the options
    private fun updateSubscriptions(subsSkuDetails: List<PurchasableProductItem>) {
        // An empty list also counts as a connection error. isLoading is not touched here because
        // the success path in initialize has already set it to false.
        if (subsSkuDetails.isNotEmpty()) {
            val availableSubscriptions = kasa.getSubscriptions()
            val availableSubscriptionSkus = availableSubscriptions.map { it.sku }

            // Drops loaded products whose SKU is not among the subscriptions kasa lists.
            val listSubscriptions = subsSkuDetails.filter { skuDetail ->
                availableSubscriptionSkus.contains(skuDetail.skuDetail.sku)
            }

            // The lambda compares o2 against o1, so longer free trials come first; ties fall back
            // to ascending priceAmountMicros. Example: A has 7 days at 9,990,000 micros, B has 3
            // days, and C has 7 days at 4,990,000 micros. The order is C, A, B.
            val prioritySortedSubscriptions = listSubscriptions.sortedWith(
                FallbackComparator { o1, o2 ->
                    val freeTrialInDaysTwo = getFreeTrialDays(o2.skuDetail.freeTrialPeriod)
                    val freeTrialInDaysOne = getFreeTrialDays(o1.skuDetail.freeTrialPeriod)

                    freeTrialInDaysTwo.compareTo(freeTrialInDaysOne)
                }
            )

            // getOrNull returns null when the filtered list has fewer than one or two items,
            // instead of throwing.
            val subscriptionOne = prioritySortedSubscriptions.getOrNull(0)
            val subscriptionTwo = prioritySortedSubscriptions.getOrNull(1)

            // subscriptionOne is non-null whenever the filtered list is non-empty, so this test is
            // true exactly when at least one loaded product matched.
            if (subscriptionOne != null || subscriptionTwo != null) {
                updateState(viewModelState) {
                    // The first option becomes selected by default; the second is selected only if
                    // the first is absent.
                    copy(
                        subscriptionOne = subscriptionOne,
                        subscriptionTwo = subscriptionTwo,
                        selectedProductId = subscriptionOne?.skuDetail?.sku
                            ?: subscriptionTwo?.skuDetail?.sku,
                        error = PurchaseProductViewModelState.FetchingSubscriptionsError.NONE
                    )
                }
            } else {
                // This branch is reached when products loaded but none of them matched the SKUs
                // from kasa.
                ErrorReporter.reportError(
                    IllegalStateException("No subscriptions found match with app subscriptions!")
                )

                updateState(viewModelState) {
                    copy(
                        isLoading = false,
                        subscriptionOne = null,
                        subscriptionTwo = null,
                        error = PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR
                    )
                }
            }
        } else {
            updateState(viewModelState) {
                copy(
                    subscriptionOne = null,
                    subscriptionTwo = null,
                    error = PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR
                )
            }

            ErrorReporter.reportError(
                IllegalStateException("No subscriptions found!")
            )
        }
    }

    private fun updateState(
        states: MutableLiveData<PurchaseProductViewModelState>,
        function: PurchaseProductViewModelState.() -> PurchaseProductViewModelState
    ) {
        states.value?.let { models ->
            states.value = models.function()
        }
    }

    /**
     * With no error, builds both option cards and the button label. With either error, builds a
     * retry screen whose message depends on which error it is.
     */
    private fun buildViewState(state: PurchaseProductViewModelState): PurchaseProductViewState {
        return when (state.error) {
            PurchaseProductViewModelState.FetchingSubscriptionsError.NONE -> {
                // Resolves the SubscriptionType for option one by SKU. A null result hides that
                // option's texts below.
                val type = kasa.getSubscriptions()
                    .firstOrNull { type ->
                        type.sku == state.subscriptionOne?.skuDetail?.sku
                    }
                    ?.type

                val assetFreeTrialOptionLabel = state.subscriptionOne?.skuDetail?.freeTrialPeriod
                // Uses 0 days when there is no first option.
                val freeTrialOptionLabelInDays =
                    if (assetFreeTrialOptionLabel != null) getFreeTrialDays(assetFreeTrialOptionLabel) else 0

                val typeTwo = kasa.getSubscriptions()
                    .firstOrNull { type ->
                        type.sku == state.subscriptionTwo?.skuDetail?.sku
                    }
                    ?.type

                val selectedProductId = state.selectedProductId

                // These defaults leave a missing option blank and unselected.
                var firstOptionPrice = ""
                var firstOptionSubtitle = ""
                var isFirstOptionVisible = false
                var firstOptionDescription = ""
                var shouldShowFirstOptionBadge = false
                var secondOptionPrice = ""
                var secondOptionSubtitle = ""
                var isSecondOptionVisible = false
                val isLoading = state.isLoading

                if (state.subscriptionOne != null && type != null) {
                    firstOptionSubtitle = getPeriodLabel(type)
                    firstOptionPrice = formatPrice(state.subscriptionOne.skuDetail)
                    // Despite its name, this flag means "selected": it is true only when this
                    // option's SKU equals selectedProductId.
                    isFirstOptionVisible =
                        state.subscriptionOne.skuDetail.sku == selectedProductId
                    // The same value drives both the most-popular badge and the free-trial line.
                    shouldShowFirstOptionBadge = freeTrialOptionLabelInDays > 0
                    // The description is built even when there are 0 trial days, but it is shown
                    // only when the badge flag is true.
                    firstOptionDescription = getApplication<Application>().getString(
                        R.string.days_free_trial,
                        freeTrialOptionLabelInDays.toString()
                    )
                }

                // The second option never gets trial text or a badge.
                if (state.subscriptionTwo != null && typeTwo != null) {
                    secondOptionSubtitle = getPeriodLabel(typeTwo)
                    secondOptionPrice = formatPrice(state.subscriptionTwo.skuDetail)
                    isSecondOptionVisible = state.subscriptionTwo.skuDetail.sku == selectedProductId
                }

                // The button text follows the selected option and is empty while loading
                val labelTextButton = when {
                    // Example: option one is selected with a 7-day trial, so the button shows
                    // days_free_trial filled with "7". With 0 days, or with option two selected,
                    // it shows continue_pro_plan. With nothing selected it is empty.
                    isFirstOptionVisible -> {
                        if (freeTrialOptionLabelInDays > 0) {
                            firstOptionDescription
                        } else {
                            getApplication<Application>().getString(R.string.continue_pro_plan)
                        }
                    }
                    isSecondOptionVisible -> {
                        getApplication<Application>().getString(R.string.continue_pro_plan)
                    }
                    else -> {
                        ""
                    }
                }.takeUnless { isLoading } ?: ""

                // isPurchaseButtonVisible is always true in this branch; the button's text can
                // still be empty.
                PurchaseProductViewState.createState(
                    optionOnePeriodText = firstOptionSubtitle,
                    optionOnePriceText = firstOptionPrice,
                    isOptionOneSelected = isFirstOptionVisible,
                    isOptionOneMostPopular = shouldShowFirstOptionBadge,
                    isOptionOneFreeTrialVisible = shouldShowFirstOptionBadge,
                    optionOneFreeTrialText = firstOptionDescription,
                    optionTwoPeriodText = secondOptionSubtitle,
                    optionTwoPriceText = secondOptionPrice,
                    isOptionTwoSelected = isSecondOptionVisible,
                    isPurchaseButtonVisible = true,
                    purchaseButtonText = labelTextButton,
                    isProgressVisible = isLoading
                )
            }

            PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR,
            PurchaseProductViewModelState.FetchingSubscriptionsError.BILLING_NOT_AVAILABLE -> {
                // Only these two error values reach this branch, so else means
                // BILLING_NOT_AVAILABLE.
                val message =
                    if (state.error == PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR) {
                        getApplication<Application>().getString(R.string.pip_lib_connection_error)
                    } else {
                        getApplication<Application>().getString(R.string.please_login_play_store)
                    }

                PurchaseProductViewState.createRetryState(message)
            }
        }
    }

    /**
     * Parses an ISO-8601 period and keeps only its days field. "P3D" gives 3 and "P1W" gives 7,
     * while "P1M" gives 0 because months are a separate field. Text that fails to parse also gives
     * 0.
     */
    private fun getFreeTrialDays(freeTrialOptionLabel: String): Int {
        return runCatching {
            Period.parse(freeTrialOptionLabel).days
        }.getOrNull() ?: 0
    }

    override fun onCleared() {
        // Disposing stops pending callbacks, so they can no longer write to viewModelState after
        // the ViewModel is cleared.
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }

        super.onCleared()
    }

    private fun getPeriodLabel(subscriptionType: SubscriptionType): String {
        // The when covers every SubscriptionType constant, so adding a new type needs a new label
        // here.
        return when (subscriptionType) {
            SubscriptionType.WEEKLY -> getApplication<Application>().getString(
                R.string.subscription_weekly_label
            )
            SubscriptionType.MONTHLY -> getApplication<Application>().getString(
                R.string.subscription_monthly_label
            )
            SubscriptionType.SIX_MONTHLY -> getApplication<Application>().getString(
                R.string.subscription_six_monthly_label
            )
            SubscriptionType.YEARLY -> getApplication<Application>().getString(
                R.string.subscription_yearly_label
            )
        }
    }

    /**
     * Formats the price in the device locale with the SKU's currency, then puts a space after the
     * currency symbol. Example: for USD in an en-US locale, 4,990,000 micros becomes 4.99. Zero
     * formats as "$0.00", which gives the symbol "$", and "$4.99" becomes "$ 4.99".
     */
    private fun formatPrice(details: SkuDetails): String {
        val currencyCode = details.priceCurrencyCode
        val priceValue = details.priceAmountMicros / 1000000.0
        val localeFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        localeFormatter.currency = Currency.getInstance(currencyCode)
        val zeroPriceStr = localeFormatter.format(0.0)
        val currencySymbol = zeroPriceStr.replace("0.00", "")
        val priceStr = localeFormatter.format(priceValue)
        return priceStr.replace(currencySymbol, "$currencySymbol ")
    }

    /**
     * Returns the option whose SKU matches the selection, checking option one first. It returns
     * null when nothing is selected or no option matches.
     */
    internal fun getSelectedSubscription(): PurchasableProductItem? {
        val viewModel = viewModelState.value ?: return null

        val selectedId = viewModel.selectedProductId ?: return null

        val optionOneSelected = viewModel.subscriptionOne?.takeIf {
            it.skuDetail.sku == selectedId
        }

        if (optionOneSelected != null) return optionOneSelected

        val optionTwoSelected = viewModel.subscriptionTwo?.takeIf {
            it.skuDetail.sku == selectedId
        }

        if (optionTwoSelected != null) return optionTwoSelected

        return null
    }

    /**
     * Each true value from the stream starts a product load; a false value becomes an error.
     * doOnSubscribe resets the state to loading with both options cleared before any result
     * arrives.
     */
    internal fun initialize() {
        disposables.add(
            kasa.getSubscriptionsStream()
                .flatMap { isAvailable ->
                    if (isAvailable) {
                        dataSource.loadProducts(null)
                    } else {
                        Observable.error(
                            IllegalStateException("No play services!")
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    updateState(viewModelState) {
                        copy(
                            isLoading = true,
                            subscriptionOne = null,
                            subscriptionTwo = null,
                            error = PurchaseProductViewModelState.FetchingSubscriptionsError.NONE
                        )
                    }
                }
                .subscribe(
                    {
                        // A result that is neither success nor error leaves the state unchanged,
                        // including isLoading.
                        if (it.isSuccess()) {
                            updateState(viewModelState) { copy(isLoading = false) }
                            updateSubscriptions(it.data?.subscriptionProducts ?: emptyList())
                        } else if (it.isError()) {
                            updateState(viewModelState) {
                                copy(
                                    isLoading = false,
                                    subscriptionOne = null,
                                    subscriptionTwo = null,
                                    error = PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR
                                )
                            }
                        }
                    }, {
                        // Any stream error, including the "No play services!" case above, maps to
                        // BILLING_NOT_AVAILABLE, and the subscription ends.
                        updateState(viewModelState) {
                            copy(
                                isLoading = false,
                                subscriptionOne = null,
                                subscriptionTwo = null,
                                error = PurchaseProductViewModelState.FetchingSubscriptionsError.BILLING_NOT_AVAILABLE
                            )
                        }
                    }
                )
        )
    }

    internal fun onOptionSelected(optionType: PurchaseProductViewState.OptionType) {
        val viewModel = viewModelState.value ?: return

        // Choosing an option that is absent sets selectedProductId to null, which leaves both
        // options unselected and the button text empty.
        val selectedSubscription = when (optionType) {
            PurchaseProductViewState.OptionType.One -> viewModel.subscriptionOne
            PurchaseProductViewState.OptionType.Two -> viewModel.subscriptionTwo
        }

        updateState(viewModelState) {
            copy(
                selectedProductId = selectedSubscription?.skuDetail
                    ?.sku
            )
        }
    }

    internal fun handlePurchaseClick(launchPlayStore: () -> Unit) {
        // A missing state counts as NONE. With no error this method does nothing. A connection
        // error retries by subscribing again through initialize. Unavailable billing calls
        // launchPlayStore.
        when (viewModelState.value?.error
            ?: PurchaseProductViewModelState.FetchingSubscriptionsError.NONE) {
            PurchaseProductViewModelState.FetchingSubscriptionsError.NONE -> Unit
            PurchaseProductViewModelState.FetchingSubscriptionsError.CONNECTION_ERROR -> {
                initialize()
            }
            PurchaseProductViewModelState.FetchingSubscriptionsError.BILLING_NOT_AVAILABLE -> {
                launchPlayStore()
            }
        }
    }
}
