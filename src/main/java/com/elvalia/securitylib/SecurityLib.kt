/*
 * Exposes a native library that is loaded once, when the object is first used. For pinning, native
 * code builds a RawCertificatePinner for the sketch raw resource, and its socket factory and trust
 * manager are installed on an OkHttp builder.
 */
package com.elvalia.securitylib

import android.content.Context
import java.nio.MappedByteBuffer
import okhttp3.OkHttpClient
import resources.RawResources

object SecurityLib {

    init {
        System.loadLibrary("scrty")
    }

    @JvmStatic
    fun applyCertificatePinning(context: Context, builder: OkHttpClient.Builder) {
        // The native call returns Any?, so this cast throws if it yields null or another type.
        val rawCertificatePinner = getRawCertificatePinner(context, RawResources.sketch) as RawCertificatePinner
        builder.sslSocketFactory(
            rawCertificatePinner.sslSocketFactory,
            rawCertificatePinner.trustManager
        )
    }

    private external fun getRawCertificatePinner(context: Context, resourceId: Int): Any?

    @JvmStatic
    external fun generateToken(context: Context): String

    @JvmStatic
    external fun decryptResource(context: Context): Int

    external fun getModel(context: Context, resourceId: Int) : MappedByteBuffer
}
