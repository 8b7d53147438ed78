/*
 * Fills an inflated native ad layout with the assets of a loaded AdMob ad and completes the
 * pending load. AdMobNativeAdLoader registers it on the AdLoader next to AdMobAdListener. On
 * success it wraps the ad in NativeAdWrapper and attaches a paid event listener. It binds each
 * asset view and attaches the ad to its NativeAdView. Then it notifies the callback and resumes
 * the coroutine with the wrapper.
 */
package app.nativead

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.log.Logger
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.telriro.ads.native_ad.EmitErrorAction
import com.telriro.ads.native_ad.NativeAdContainer
import com.telriro.ads.native_ad.NativeAdHolder
import com.telriro.premiumhelper.R
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A helper class for binding the Google
 * AdMob native ad to the [NativeAdView].
 *
 * Handles ad loading events and resumes the receiving coroutine
 */
internal class AdMobNativeAdBinder(
    private val nativeAdView: NativeAdContainer,
    private val manager: AdMobNativeAdLoader,
    private val loadCallback: EmitErrorAction,
    private val continuation: CancellableContinuation<NativeAdHolder>,
    private val adUnitId: String,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Logger.instance.debug("[NativeAdManager] AdMob onAdLoaded")

        // The wrapper is built once, so the callback and the resumed caller receive the same
        // object.
        val nativeAdResult = NativeAdWrapper(
            nativeAdView = nativeAdView,
            nativeAd = nativeAd,
        )

        // Paid events listener
        nativeAd.setOnPaidEventListener(
            AdMobPaidEventListener(
                adUnitId = adUnitId,
                nativeAd = nativeAd,
                manager = manager,
            )
        )

        val adContainerView = nativeAdView.view.findViewById<View>(R.id.native_ad_content)
        // The view under native_ad_content must be a NativeAdView; if it is missing or of another
        // type, the cast throws and nothing is bound.
        val adView = (adContainerView as NativeAdView).apply {
            with(nativeAdView.ids) {
                // Asset views are found by the container's ids. A missing view is skipped by the
                // safe call, and only views that exist are registered with the NativeAdView.
                findViewById<TextView>(primary)
                    ?.apply {
                        text = nativeAd.headline
                        setHeadlineView(this)
                    }
                findViewById<TextView>(secondary)
                    ?.apply {
                        text = nativeAd.body
                        setBodyView(this)
                    }
                findViewById<RatingBar>(rating)
                    ?.apply {
                        // A missing star rating becomes 0 and hides the bar. A rating of 4.5 shows
                        // the bar with 4.5 stars, while 0 or null sets it to GONE.
                        val rating = nativeAd.starRating?.toFloat() ?: 0f

                        if (rating > 0) {
                            visibility = View.VISIBLE
                            setRating(rating)
                            setStarRatingView(this)
                        } else {
                            visibility = View.GONE
                        }
                    }
                // Unlike the other assets, the icon view is looked up without a safe call, so the
                // layout must contain it whenever the ad supplies an icon. With no icon, the view
                // keeps its layout visibility.
                nativeAd.icon?.let {
                    findViewById<ImageView>(icon)
                        .apply {
                            visibility = View.VISIBLE
                            setImageDrawable(it.drawable)
                            setIconView(this)
                        }
                }
                findViewById<MediaView>(mediaView)
                    ?.apply {
                        if (nativeAd.mediaContent != null) {
                            visibility = View.VISIBLE
                            mediaContent = nativeAd.mediaContent
                            setMediaView(this)
                        } else {
                            visibility = View.GONE
                        }
                    }
                findViewById<Button>(cta)
                    ?.apply {
                        if (nativeAd.callToAction != null) {
                            visibility = View.VISIBLE
                            text = nativeAd.callToAction
                            setCallToActionView(this)
                        } else {
                            visibility = View.GONE
                        }
                    }
            }
        }

        // The ad is attached only after every asset view above has been assigned to the
        // NativeAdView.
        adView.setNativeAd(nativeAd)

        loadCallback.notifyAdLoaded(adIsLoaded = nativeAdResult)
        // Completes the suspended loadNativeAd call, after the callback has already seen the same
        // wrapper.
        continuation.resume(nativeAdResult)
    }
}
