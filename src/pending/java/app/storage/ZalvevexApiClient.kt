/*
 * Holds two untyped fields that each constructor fills differently: a new StorageLock and a value
 * built from it, a given modifier and the context's assets, or a given value and the current
 * thread.
 */
package app.storage

import android.content.Context
import androidx.compose.ui.draw.g_2

class ZalvevexApiClient {

    @JvmField
    val drawModifier: Any?

    @JvmField
    val appContext: Any?

    constructor() {
        drawModifier = StorageLock()
        appContext = androidx.datastore.core.okio.a_2(drawModifier)
    }

    constructor(appContext: Context, drawModifier: g_2?) {
        this.drawModifier = drawModifier
        this.appContext = appContext.assets
    }

    constructor(drawModifier: Any?) {
        this.drawModifier = drawModifier
        this.appContext = Thread.currentThread()
    }
}
