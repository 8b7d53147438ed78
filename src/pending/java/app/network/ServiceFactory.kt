/*
 * Returns a value chosen by the kind given at construction. Kinds 0 and 2 give the shared Empty
 * instance, 1 gives a new DefaultValue and 3 gives null. Any other kind builds a new Ktor
 * HttpClient on every call and returns what a further call makes of it.
 */
package app.network

import callback.Action2

import com.elvalia.doubleexposurelib.ui.DoubleExposureActionHandler
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView

import common.Empty

import defaults.DefaultValue

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig

import kotlinx.coroutines.Job

import locals.LocalHolder

/**
 * Produces one of several values, chosen by [kind].
 */
class ServiceFactory(val kind: Int) : Action2 {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val blurLevel = BlurSelectionView.DEFAULT_BLUR_LEVEL
                Empty.INSTANCE
            }
            1 -> DefaultValue()
            2 -> Empty.INSTANCE
            3 -> {
                val local = LocalHolder.value
                null
            }
            else -> {
                val engineFactory = io.ktor.client.d_2.a
                val config = HttpClientConfig<HttpClientEngineConfig>()
                val engine = engineFactory.create(config.engineConfig)
                val client = HttpClient(engine, config)
                // Runs a handler built from the engine when the client's Job completes; the !!
                // throws if the context has no Job.
                client.coroutineContext[Job]!!.invokeOnCompletion(DoubleExposureActionHandler(engine, 9))
                coil3.network.ktor3.internal.a_2(client)
            }
        }
    }
}
