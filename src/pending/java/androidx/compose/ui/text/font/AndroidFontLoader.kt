/*
 * Turns a Font into an android Typeface in two ways: awaitLoad suspends until a font-provider
 * request or a resource load reports back, and loadBlocking returns a resource font at once. Both
 * branch on the font's type: AndroidFont goes to the font provider with a query built from name,
 * weight, style and best-effort flag, and ResourceFont goes to ResourceFontLoader through the
 * application context a. Async results reach the suspended coroutine through a callback that
 * receives its continuation.
 */
package androidx.compose.ui.text.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import fontprovider.FontRequestInfo
import fontprovider.FontRequester
import fontresources.ResourceFontLoader
import googlefonts.GoogleFontCallback
import googlefonts.GoogleFontImpl
import kotlinx.coroutines.suspendCancellableCoroutine

class AndroidFontLoader(
    context: Context
) {
    /**
     * Only the application context is kept, so a short-lived context passed in is not retained by
     * this loader.
     */
    val a: Context = context.applicationContext
    suspend fun awaitLoad(font: Font): Typeface? {
        return when (font) {
            is AndroidFont -> {
                // Any other AndroidFont fails the require with IllegalArgumentException.
                require(font is GoogleFontImpl) { "Only GoogleFontImpl supported (actual $font)" }
                val weight = font.weight
                // Italic is 1 for an italic font, else 0. For example, name "Lato", weight.b 700,
                // upright and bestEffort true give "name=Lato&weight=700&italic=0&besteffort=true".
                val italic = font.style == FontStyle.Italic
                val query = "name=${font.name}&weight=${weight.b}&italic=${if (italic) 1 else 0}&besteffort=" +
                        (if (font.bestEffort) "true" else "false")
                val provider = font.provider
                val request = FontRequestInfo(
                    provider.certificates, provider.providerAuthority, provider.providerPackage, query
                )
                // Bold (1) for weights at or above FontWeight.r, plus italic (2) for an italic font.
                val style = (if (weight >= FontWeight.r) 1 else 0) or (if (italic) 2 else 0)
                suspendCancellableCoroutine<Typeface?> { continuation ->
                    val callback = GoogleFontCallback(continuation, font)
                    // The callback handler uses the calling thread's looper, or the main looper
                    // when that thread has none; from API 28 it is an asynchronous handler.
                    val looper = Looper.myLooper() ?: Looper.getMainLooper()
                    val handler = if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(looper) else Handler(looper)
                    FontRequester.requestFont(
                        a, request, style, false,
                        0, handler, callback
                    )
                }
            }
            is ResourceFont -> {
                val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
                    val callback: ResourceFontLoader.FontCallback = c_2(continuation, font)
                    // restricted contexts fail right away instead of loading the resource
                    if (a.isRestricted) {
                        callback.fail(-4)
                    } else {
                        ResourceFontLoader.loadFont(
                            a,
                            0,
                            TypedValue(),
                            0,
                            callback,
                            false,
                            false
                        )
                    }
                }
                // This branch returns the loaded typeface after passing it to c0_2.a.
                c0_2.a(typeface, a)
                typeface
            }
            else -> throw IllegalArgumentException("Unknown font type: $font")
        }
    }
    /**
     * Unlike awaitLoad, an AndroidFont throws IllegalStateException here, and an unknown font type
     * returns null instead of throwing.
     */
    fun loadBlocking(font: Font): Typeface? {
        return when (font) {
            is AndroidFont -> {
                throw IllegalStateException("GoogleFont only support async loading: $font")
            }
            is ResourceFont -> {
                // The !! throws NullPointerException when getFont returns null.
                val typeface = ResourceFontLoader.getFont(a, 0)!!
                c0_2.a(typeface, a)
                typeface
            }
            else -> return null
        }
    }
}
