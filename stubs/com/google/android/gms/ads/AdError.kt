// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The ad networks answer "no ad": every load fails with no fill.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    /**
     * The SDK's AdError prints its fields as JSON text; this stub prints a plain one-line form.
     */
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}
