package com.elvalia.adlib.formats.banner

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdEventLogger
import com.elvalia.adlib.R
import com.elvalia.adlib.AdResponseUtils
import com.elvalia.adlib.AdPreferences
import com.elvalia.adlib.AdSettings
import com.elvalia.adlib.formats.banner.controller.BannerController
import com.elvalia.adlib.model.AdBannerMode
import androidx.compose.ui.node.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import od.AdViewUtils
import od.ScreenUtils

/**
 * A view that will display an Admob ad.
 */
class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The application context is kept so that the ad view, the string lookups and paid-event
     * logging do not hold a reference to the hosting activity's context.
     */
    private val appContext = context.applicationContext
    /**
     * This holds at most one ad at a time. loadAd replaces it, and destroyAdView sets it back to
     * null.
     */
    private var adView: AdView? = null
    /**
     * This is the coroutine that collects the flow from z_2. release cancels it.
     */
    private var job: Job? = null

    /**
     * The mode and controller are read once, when the view is built. The mode decides whether any
     * ad is set up, and the controller supplies the ad unit id and the reaction to a failed load.
     */
    private val controller: BannerController = AdSettings.bannerController()
    private val adBannerMode: AdBannerMode = AdSettings.adBannerMode()

    /**
     * A Handler with no arguments binds to the looper of the thread that constructs the view. It
     * carries the delayed retry, and release clears every pending callback.
     */
    private val handler: Handler = Handler()

    /**
     * This no-op listener is put in place before destroy, so a torn-down AdView no longer calls
     * back into this view.
     */
    private val emptyAdListener: AdListener by lazy {
        object : AdListener() {}
    }

    private val adListener: AdListener by lazy {
        object : AdListener() {
            /**
             * With LOAD_IMMEDIATE, a fresh AdView is built at once. With LOAD_WITH_DELAY,
             * refreshRunnable runs after 15,000 ms. Any other state leaves the banner with no ad
             * and no further retry.
             */
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("AdManager - AdBannerView", "onAdFailedToLoad $error")
                when (controller.getFailureState()) {
                    BannerController.FailureState.LOAD_IMMEDIATE -> loadAd()
                    BannerController.FailureState.LOAD_WITH_DELAY -> handler.postDelayed(
                        refreshRunnable,
                        15_000
                    )
                    else -> {
                    }
                }
            }

            override fun onAdLoaded() {
                Log.e("AdManager - AdBannerView", "onAdLoaded")
                AdViewUtils.showAd(this@AdBannerView)
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }
    }

    private val emptyPaidEventListener: OnPaidEventListener by lazy {
        OnPaidEventListener { }
    }

    /**
     * Each paid event is logged with the current ad's unit id and the adapter name taken from its
     * response info. If adView is already null, nothing is logged.
     */
    private val paidEventListener: OnPaidEventListener by lazy {
        OnPaidEventListener {
            adView?.apply {
                AdEventLogger.logPaidEvent(
                    appContext,
                    "banner",
                    adUnitId,
                    AdResponseUtils.getAdapterSimpleName(responseInfo),
                    it
                )
            }
        }
    }

    /**
     * This listener fires once. It unregisters itself and clears this field on the first global
     * layout.
     */
    private var layoutListener: OnGlobalLayoutListener? = null
    /**
     * adSize is assigned in init before the layout listener is registered and before loadAd reads
     * it.
     */
    private lateinit var adSize: AdSize
    private lateinit var refreshRunnable: Runnable

    init {
        inflate(context, R.layout.adlib_layout_ad_banner, this)
        run {
        // When this returns early, there is no layout listener, no job and no ad, and the view
        // holds only its inflated layout.
        if (adBannerMode == AdBannerMode.OFF || AdPreferences.isPremiumUser(appContext)) return@run
        val parentView = this
        // The container is set to the adaptive banner height before an ad arrives. Reassigning
        // layoutParams is what makes the changed height take effect.
        layoutListener = OnGlobalLayoutListener {
            val observer = viewTreeObserver
            if (observer != null && layoutListener != null) {
                observer.removeOnGlobalLayoutListener(layoutListener)
            }
            layoutListener = null
            val adViewHeight = adSize.getHeightInPixels(appContext)
            layoutParams.height = adViewHeight
            layoutParams = layoutParams
            AdViewUtils.requestLayout(parentView)
        }

        job?.cancel()
        // Collection runs until the job is cancelled. It switches to Main before calling release,
        // because release changes views.
        job = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            z_2.getInstance(appContext).isAppProAsFlow().collectLatest {
                if (it == true) {
                    withContext(Dispatchers.Main) {
                        release()
                    }
                }
            }
        }

        val widthPixels = ScreenUtils.getScreenWidth(context)
        val densityEquivalent = ScreenUtils.getScreenDensity(context)
        // For example, a width of 1080 px at density 2.75 gives 392.7, which is truncated to 392
        // dp.
        val widthDp = (widthPixels / densityEquivalent).toInt()
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, widthDp)

        val observer = viewTreeObserver
        if (observer != null) {
            observer.addOnGlobalLayoutListener(layoutListener)
        }

        loadAd()

        refreshRunnable = Runnable {
            loadAd()
        }
        }
    }

    /**
     * Every step checks adView for null, so calling this when no ad exists does nothing.
     */
    fun destroyAdView() {
        adView?.removeAllViews()
        adView?.adListener = emptyAdListener
        adView?.onPaidEventListener = emptyPaidEventListener
        adView?.destroy()
        adView = null
    }

    private fun loadAd() {
        // destroy
        destroyAdView()

        // If the controller's string resource is empty, nothing is loaded and no retry is
        // scheduled.
        val adUnitId = appContext.getString(controller.getCurrentAdId())

        if (adUnitId.isEmpty()) {
            return
        }

        val adView = AdView(appContext).apply {
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            setAdSize(adSize)
            adListener = this@AdBannerView.adListener
            onPaidEventListener = paidEventListener
            this.adUnitId = adUnitId
        }

        this@AdBannerView.adView = adView

        // This also removes the inflated layout's children, so the new AdView becomes the only
        // child.
        this@AdBannerView.removeAllViews()

        addView(adView)

        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * After release, no retry, watcher or ad remains. The view stays attached but has no children.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        job?.cancel()
        destroyAdView()
        removeAllViews()
        AdViewUtils.requestLayout(this)
        // This only matters if release runs before the first layout pass has removed the listener.
        layoutListener?.let { viewTreeObserver?.removeOnGlobalLayoutListener(it) }
    }
}
