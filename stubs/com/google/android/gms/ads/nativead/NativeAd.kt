// Stand-in for the Google Mobile Ads native ad (com.google.android.gms:play-services-ads), an ad
// network service that isn't available here. The stand-in ad loaders answer "no ad", so no
// instance is ever made; the type is here so the code that holds a loaded ad compiles.
package com.google.android.gms.ads.nativead

abstract class NativeAd {

    abstract fun destroy()
}
