// Stand-in for the premium helper's layout server (the address the "paywall" setting gives, from
// which the server-driven premium screen loads its layout as <address>/<language>.json), which
// can't be had here. It is the content backend stand-in's small HTTP server on this machine
// (127.0.0.1) serving the files under stubs/paywall-layouts; the run points the "paywall" setting
// (remote config) at [baseUrl] plus a layout folder. No fixed outside address.
package com.telriro.premiumhelper.serverdriven

import java.io.File
import net.elvalia.marketlibrary.backend.MarketBackendServer

class PaywallLayoutServer(dataDir: File = File(DEFAULT_DATA_DIR)) {

    private val server = MarketBackendServer(dataDir)

    /** Address of the running server, without a trailing slash. */
    val baseUrl: String
        get() = server.baseUrl

    fun start(): PaywallLayoutServer = apply { server.start() }

    fun stop() = server.stop()

    companion object {
        const val DEFAULT_DATA_DIR = "stubs/paywall-layouts"
    }
}
