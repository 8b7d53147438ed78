// Stand-in for the Facebook Audience Network mediation adapter of Google Mobile Ads
// (com.google.ads.mediation:facebook), an ad network service that isn't available here. The exit ad
// names the adapter's class for its request's extras; nothing is mediated, so it has no members.
package com.google.ads.mediation.facebook

class FacebookAdapter
