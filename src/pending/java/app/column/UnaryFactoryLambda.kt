/*
 * Dispatches a one-argument callback on an id fixed at construction, with one unrelated job per
 * id. The jobs are building packed offsets and Compose objects, running actions, testing load and
 * fetch results, creating a view model and wrapping values in state holders. Several ids only cast
 * their argument and return Unit. Id 11 ignores its argument and returns 500L, and ids outside 0
 * to 12 fall through to wrapping an Int in IntState.
 */
package app.column

import android.content.Context
import android.view.View
import androidx.compose.foundation.q0_2
import androidx.compose.foundation.s0_2
import androidx.compose.runtime.b0_2
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import callback.Action
import callback.UnaryCallback
import com.elvalia.homepagelib.container.HomePageContainerFragmentViewModel
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import download.cache.LoadResultState
import filter.FilterFetchResult
import geometry.PackedOffset
import geometry.ScreenDensity
import state.IntState
import viewmodel.CreationParams

class UnaryFactoryLambda(public val `$id`: Int) : UnaryCallback {
    public override operator fun invoke(p0: Any?): Any? {
        if (`$id` == 0) {
            p0 as j0_2.a_2
            return Unit
        }
        if (`$id` == 1) {
            p0 as androidx.compose.animation.core.n_2
            // Each coordinate is rounded to the nearest whole number before packing, x into the
            // high 32 bits and y into the low. For example, (1.4, 2.6) packs as x 1, y 3.
            return PackedOffset(Math.round(p0.a).toLong() shl 32 or (Math.round(p0.b).toLong() and 4294967295L))
        }
        if (`$id` == 2) {
            p0 as b0_2
            // Reads three composition locals from p0. If s0_2.a yields no configuration, nothing
            // is built and null is returned.
            val context = p0.b(AndroidCompositionLocals_androidKt.b) as Context
            val density = p0.b(CompositionLocalsKt.h) as ScreenDensity
            val configuration = p0.b(s0_2.a) as q0_2?
            if (configuration == null) {
                return null
            }
            val color = configuration.a
            val drawPadding = configuration.b
            return androidx.compose.foundation.c_2(context, density, color, drawPadding)
        } else {
            if (`$id` == 3) {
                p0 as Action
                p0.invoke()
                return Unit
            }
            if (`$id` == 4) {
                p0 as LoadResultState
                // True for Success or Error, and false for any other state.
                return (p0 is LoadResultState.Success) || p0 is LoadResultState.Error
            }
            if (`$id` == 6) {
                p0 as FilterFetchResult
                // Returns true when the fetch failed, inverting isSuccessful.
                return !p0.isSuccessful()
            }
            if (`$id` == 5) {
                p0 as CreationParams
                return HomePageContainerFragmentViewModel()
            }
            if (`$id` == 7) {
                p0 as View
                // True only for StickerView instances, subclasses included.
                return p0 is StickerView
            }
            if (`$id` == 9) {
                p0 as String
                println("Default click handler: " + p0)
                return Unit
            }
            if (`$id` == 10) {
                p0 as RemoteStickerCollection
                return com.google.android.material.textfield.q_2.f(p0)
            }
            if (`$id` == 12) {
                p0 as Throwable
                return Unit
            }
            if (`$id` == 8) {
                p0 as Throwable
                return Unit
            }
            if (`$id` == 11) {
                return 500L
            }
            p0 as Int
            return IntState(p0)
        }
    }
}
