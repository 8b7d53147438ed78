package androidx.compose.foundation.lazy.layout

import android.os.Build
import java.util.Locale

/**
 * Holds a no-op override when running on Robolectric, null otherwise.
 */
object g1_2 {

    @JvmField
    val a: `g1_2$a`? = if (Build.FINGERPRINT.lowercase(Locale.ROOT).equals("robolectric"))
        object : f1_2() {
            override fun a(c: b1_2.a_2) {
            }
        } else null
}
