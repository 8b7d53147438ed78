/*
 * Click listener that runs its action only when it was built with a non-null context.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.content.Context
import android.view.View

class LogItemClickListener(
    private val owner: Context?,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if(owner != null) {
            action.invoke()
        }
    }
}
