// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The ad networks answer "no ad": every load fails with no fill.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /** Extras for a mediation adapter; nothing is mediated here. */
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: android.os.Bundle?): Builder = this

        fun build(): AdRequest = AdRequest()
    }
}
