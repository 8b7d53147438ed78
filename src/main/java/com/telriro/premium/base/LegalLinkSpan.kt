/*
 * Turns a click on linked legal text into the terms or privacy callback, picked by the span's URL.
 */
package com.telriro.premium.base

import android.text.style.ClickableSpan
import android.view.View

class LegalLinkSpan(
    private val url: String,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
    ) : ClickableSpan() {


    override fun onClick(widget: View) {
        // Any other URL matches no branch, so neither callback runs.
        when (url) {
            "ph://terms" -> {
                onTermsClick()
            }
            "ph://privacy" -> {
                onPrivacyClick()
            }
        }
    }
}
