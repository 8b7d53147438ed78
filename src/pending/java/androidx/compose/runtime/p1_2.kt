/*
 * Holds two untyped fields whose meaning depends on the method called. a() treats them as a file
 * path and an open channel. b() treats them as two event receivers, and c() as two i0_2 holders.
 */
package androidx.compose.runtime

import analytics.DefaultEventReceiver
import analytics.EventReceiver
import android.os.Bundle
import android.util.Log
import androidx.collection.ObjectList
import androidx.compose.foundation.w_2
import androidx.compose.runtime.collection.b_2
import androidx.compose.ui.node.b1_2
import java.io.File
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Locale
import java.util.Objects

class p1_2 {
    var a: Any? = null
    var b: Any? = null

    @Throws(IOException::class)
    fun a() {
        val fileName = this.a as String?
        if (null == this.b as FileChannel?) {
            try {
                File(fileName).let {
                    it.parentFile?.apply {
                        mkdirs()
                    }
                    // outputStream truncates the file, and lock blocks until this process holds an
                    // exclusive lock on it.
                    it.outputStream().channel.let {
                        b = it
                        it?.lock()
                    }
                }
            } catch (throwable: Throwable) {
                (b as FileChannel?)?.apply {
                    close()
                }
                b = null
                throw IllegalStateException(
                    "Unable to lock file: '$fileName'.", throwable
                )
            }
        }
    }

    fun b(bundle: Bundle) {
        val locale = Locale.US
        Objects.toString(bundle)
        Log.isLoggable("FirebaseCrashlytics", 2)
        val eventName = bundle.getString("name")
        if (eventName != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Events whose params have _o equal to clx go to a, all others go to b; a missing
            // params bundle counts as empty.
            val bridgeConnector: EventReceiver? = if ("clx" == params.getString("_o")) {
                a as b1_2?
            } else {
                b as DefaultEventReceiver?
            }
            bridgeConnector?.onEvent(params, eventName)
        }
    }

    fun c(scope: j1_2) {
        val removed = (b as androidx.collection.i0_2).d(scope)
        if (removed != null) {
            val map = a as androidx.collection.i0_2
            // A g0_2 value is handled element by element; any other value is treated as a single
            // h1_2.
            if (removed is androidx.collection.g0_2<*>) {
                (removed as ObjectList<*>).forEach {
                    b_2.c(map, it as h1_2, w_2(scope, 2))
                }
            } else {
                b_2.c(map, removed as h1_2, w_2(scope, 2))
            }
        }
    }
}
