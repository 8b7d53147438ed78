/*
 * Reads an ad response's mediation adapter class name as a string, in full or without its first
 * segment.
 */
package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

object AdResponseUtils {

    fun getAdapterClassName(responseInfo: ResponseInfo?): String =
        responseInfo?.mediationAdapterClassName?.toString() ?: "null"

    fun getAdapterSimpleName(responseInfo: ResponseInfo?): String {
        var result = getAdapterClassName(responseInfo)
        // Only the first dot is cut, so "a.b.C" becomes "b.C". The "null" fallback has no dot and
        // is returned unchanged.
        val dotIndex = result.indexOf(".")
        if (dotIndex != -1) {
            result = result.substring(dotIndex + 1)
        }
        return result
    }

}
