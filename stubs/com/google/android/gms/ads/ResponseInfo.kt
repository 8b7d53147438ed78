// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The ad networks answer "no ad": every load fails with no fill.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?, val responseId: String?)
