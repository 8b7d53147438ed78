package com.elvalia.adlib.formats.nativead

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.R

/**
 * Binds [nativeAppInstallAd] to [adView].
 *
 * @param nativeAppInstallAd AdMob native ad data
 * @param adView Hosting container view (views with ids in XML)
 * @param textColor Apply color to headline/body when not 197
 */
fun bindAppInstallAd(
    nativeAppInstallAd: NativeAd,
    adView: NativeAdView,
    textColor: Int = Color.WHITE
) {
    // Block focus for the descendant views.
    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

    // Map Admob views with our Views and the assets retrieved from AdMob
    val bodyView = adView.findViewById<View>(
        R.id.appinstall_body
    )
    // Each asset view is registered on adView before setNativeAd, which is called last.
    adView.bodyView = bodyView

    val mediaView = adView.findViewById<MediaView>(
        R.id.appinstall_media
    )
    // This is null if the layout has no media view, and the later mediaContent assignment is then
    // skipped.
    adView.mediaView = mediaView

    val appIconView = adView.findViewById<View>(
        R.id.appinstall_app_icon
    )
    adView.iconView = appIconView

    val headlineView = adView.findViewById<View>(
        R.id.appinstall_headline
    )
    adView.headlineView = headlineView

    val callToActionView = adView.findViewById<View>(
        R.id.appinstall_call_to_action
    )
    adView.callToActionView = callToActionView

    // Set retrieved assets to our Views
    try {
        (adView.bodyView as? TextView)?.text = nativeAppInstallAd.body
        (adView.headlineView as? TextView)?.text = nativeAppInstallAd.headline
        (adView.callToActionView as? Button)?.text = nativeAppInstallAd.callToAction

        // When the ad has no icon, the icon view is left unchanged.
        val icon = nativeAppInstallAd.icon
        if (icon != null) {
            (adView.iconView as? ImageView)?.setImageDrawable(icon.drawable)
        }
    } catch (ignore: Exception) {
        // adView will be blank or missing components, but it won't crash.
    }

    //Apply custom text color unless it is 197
    if (textColor != 197) {
        (adView.headlineView as? TextView)?.setTextColor(textColor)
        (adView.bodyView as? TextView)?.setTextColor(textColor)
    }

    //Set media content
    adView.mediaView?.mediaContent = nativeAppInstallAd.mediaContent

    // Hide views that have no data
    if (nativeAppInstallAd.price == null) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE. These calls do nothing when
        // the view was never registered on adView.
        adView.priceView?.visibility = View.INVISIBLE
    }

    if (nativeAppInstallAd.store == null) {
        adView.storeView?.visibility = View.INVISIBLE
    }

    if (nativeAppInstallAd.starRating == null) {
        adView.starRatingView?.visibility = View.INVISIBLE
    }

    // Assign native ad object to the native view.
    adView.setNativeAd(nativeAppInstallAd)
}

/**
 * Binds only [nativeAppInstallAd] to [adView] with text views
 * @param nativeAppInstallAd AdMob NativeAppInstallAd data
 * @param adView Hosting container view (Views with Ids in XML)
 *
 */
fun bindContentAd(
    nativeAppInstallAd: NativeAd,
    adView: NativeAdView,
    textColor: Int
) {

    //Block focus for the descendant views
    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

    //Map Admob views with our Views and assets from AdMob
    val bodyView = adView.findViewById<View>(
        R.id.appinstall_body
    )
    // Uses the same ids as bindAppInstallAd, but registers no media or icon views.
    adView.bodyView = bodyView

    val headlineView = adView.findViewById<View>(
        R.id.appinstall_headline
    )
    adView.headlineView = headlineView

    val callToActionView = adView.findViewById<View>(
        R.id.appinstall_call_to_action
    )
    adView.callToActionView = callToActionView

    // The safe casts skip views of the wrong type. Any other exception leaves the remaining text
    // unset.
    try {
        (adView.bodyView as? TextView)?.text = nativeAppInstallAd.body
        (adView.headlineView as? TextView)?.text = nativeAppInstallAd.headline
        (adView.callToActionView as? Button)?.text = nativeAppInstallAd.callToAction
    } catch (ignore: Exception) {
        //ignore placement of components
    }

    // There is no default here. Passing 197 keeps the layout colors, and otherwise the ad badge is
    // recolored too.
    if (textColor != 197) {

        val adBadger = adView.findViewById<View>(
            R.id.ad_badge
        )

        (adBadger as? TextView)?.setTextColor(textColor)
        (adView.headlineView as? TextView)?.setTextColor(textColor)
        (adView.bodyView as? TextView)?.setTextColor(textColor)
    }

    //Assign native ad object to the native view
    adView.setNativeAd(nativeAppInstallAd)
}
