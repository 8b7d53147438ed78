// Stand-in for com.elvalia.securitylib.SecurityLib, whose work is done by a native library
// ("scrty") that these machines don't have; the program's own SecurityLib.kt waits in
// src/pending/java beside it. This one loads nothing: it pins no certificate (the client keeps
// the platform's trust) and gives an empty token, so the callers run and a server that needs the
// token refuses the request.
package com.elvalia.securitylib

import android.content.Context
import okhttp3.OkHttpClient

object SecurityLib {

    @JvmStatic
    fun applyCertificatePinning(context: Context, builder: OkHttpClient.Builder) {
    }

    @JvmStatic
    fun generateToken(context: Context): String = ""
}
