/*
 * Callback that ignores every state the state collector forwards.
 */
package com.telriro.premium.delegate

internal class SilentUiCallback : PremiumUiDelegate.Callback<Any> {
    override fun onSuccess(value: Any) {}

    override fun onError() {}

    override fun onDismissed() {}
}
