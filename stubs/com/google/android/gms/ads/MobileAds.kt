// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The ad networks answer "no ad": every load fails with no fill.
// Initialization needs the network; here it does nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }

    /** The older SDK's form, with the app id. */
    @JvmStatic
    fun initialize(context: Context, applicationId: String?) {
    }
}
