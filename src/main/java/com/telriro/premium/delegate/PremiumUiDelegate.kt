/*
 * The delegate only launches work. start opens a coroutine on the activity's lifecycle scope,
 * which ends when the activity is destroyed, and hands itself to observeFlowsWhenStarted.
 */
package com.telriro.premium.delegate

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Joins a premium screen to its state delegate: while the screen is started, each state goes to
 * [callback] and each event (close, open another screen) is carried out on [activity].
 */
class PremiumUiDelegate<SS>(
    val activity: ComponentActivity,
    val stateDelegate: PremiumStateDelegate<SS>,
    val callback: Callback<SS>
) {

    interface Callback<SS> {
        fun onSuccess(value: SS)

        fun onError()

        fun onDismissed()
    }

    @Suppress("UNCHECKED_CAST")
    fun start() {
        // The cast to Any drops the type argument, so one shared observer function can take any
        // delegate.
        activity.lifecycleScope.launch { observeFlowsWhenStarted(this@PremiumUiDelegate as PremiumUiDelegate<Any>) }
    }
}
