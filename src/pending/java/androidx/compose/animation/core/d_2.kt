/*
 * Defers work until invoke runs, using c as the owning object and d as the argument. Depending on
 * b, it passes d to c's g, builds a GlitchItemManager, builds a w_2 from a configuration and a
 * stored timestamp, or starts a relaunch call on an activity. Both values are cast inside the
 * chosen branch, so a wrong pair throws ClassCastException only when invoke is called.
 */
package androidx.compose.animation.core

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.telriro.premiumhelper.configuration.Configuration
import app.glitch.ui.GlitchItemManager
import functions.Action2
import lang.UnitValue
import json.ProgressBinder

/** Several no-argument callbacks in one class; [b] selects the behaviour. */
class d_2(@JvmField val b: Int, @JvmField val c: Any?, @JvmField val d: Any?) : Action2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val argument = this.d
        val owner = this.c
        return when (b) {
            0 -> {
                (owner as kotlinx.coroutines.channels.c_2<Any?>).g(argument)
                UnitValue
            }
            1 -> {
                val applicationContext = (owner as Application).applicationContext
                val viewModel = argument as ImageFilterFragmentViewModel
                val imageStore = viewModel.imageStore
                val cacheManager = viewModel.cacheManager
                // A new manager is built on every call, from the application context and not from
                // the Application object itself.
                GlitchItemManager(applicationContext, imageStore, cacheManager)
            }
            2 -> {
                val configuration = argument as Configuration
                val configurationSource = androidx.compose.foundation.text.n_2(configuration, 7)
                // The timestamp is read by key from the owner before the w_2 is built, and false
                // is passed as its last argument.
                val cappingTimestamp = (owner as com.telriro.premiumhelper.d_2).d("interstitial_capping_timestamp")
                val intervalSource = androidx.compose.foundation.text.m_2(configurationSource, 8)
                com.telriro.premiumhelper.util.w_2(intervalSource, cappingTimestamp, false)
            }
            else -> {
                val relaunch = owner as com.telriro.premiumhelper.ui.relaunch.h_2
                val premiumHelper = com.telriro.premiumhelper.e_2.a_2.a()
                val activity = argument as AppCompatActivity
                val mode = ProgressBinder.resolveMode(activity)
                val callback = com.telriro.premiumhelper.ui.relaunch.g_2(relaunch, activity)
                // The mode is resolved from the activity first, and the callback captures both the
                // relaunch owner and the activity.
                premiumHelper.v.g(activity, mode, callback)
                UnitValue
            }
        }
    }
}
