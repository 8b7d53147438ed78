// Stand-in for Google Play's in-app review library (com.google.android.play:review), a Play Store
// service that these machines don't have.
package com.google.android.play.core.review

import android.content.Context

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager(context)
}
