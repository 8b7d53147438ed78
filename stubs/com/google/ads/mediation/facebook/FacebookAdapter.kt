// Stand-in for the AdMob mediation adapter of Facebook Audience Network
// (com.google.ads.mediation:facebook), an ad network that is not rebuilt here: the program names
// the class only to hand it extras with an ad request, and no network is asked.
package com.google.ads.mediation.facebook

class FacebookAdapter
