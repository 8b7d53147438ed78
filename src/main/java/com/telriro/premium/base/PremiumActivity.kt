/*
 * Subclasses supply the view model through createViewModel, which is made lazily on its first use
 * in onCreate. Its layout must be set before any view lookup, because the lazy views call
 * findViewById on it. onCreate wires the close and call-to-action clicks to the view model's
 * delegate and rewrites the terms links. It then starts a PremiumUiDelegate, which feeds states
 * back through onSuccess, onError and onDismissed.
 */
package com.telriro.premium.base

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.telriro.premium.delegate.PremiumUiDelegate
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R

/**
 * The premium screens' base (relaunch, start like a pro): it shows the layout its view model picks,
 * and the main offer's price and call to action once the offer has loaded. The call to action buys
 * the first offer through Play billing, close ends the screen as its type says, and the legal
 * links open the privacy policy and the terms.
 */
abstract class PremiumActivity : AppCompatActivity(), PremiumUiDelegate.Callback<PhPremiumUiSuccess> {

    abstract fun createViewModel(): PremiumViewModel

    private val viewModel by lazy { createViewModel() }

    /**
     * Each view is looked up on first use, which must come after setContentView, since before that
     * there is no view to find.
     */
    val closeButton: View by lazy { findViewById(R.id.btnClose) }
    val ctaButton: TextView by lazy { findViewById(R.id.btnCta) }
    val priceCurrent: TextView by lazy { findViewById(R.id.tvPriceCurrent) }
    val priceOld: TextView by lazy { findViewById(R.id.tvPriceOld) }
    val terms: TextView by lazy { findViewById(R.id.tvTerms) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewModel.getLayoutResId())
        closeButton.setOnClickListener { viewModel.delegate.finishScreen(true) }
        ctaButton.setOnClickListener {
            // While no offer has loaded the list is empty and a tap does nothing; otherwise only
            // the first offer is bought.
            viewModel.delegate.offers.firstOrNull()?.let { offer -> viewModel.delegate.purchase(this, offer) }
        }
        showLegalLinks()
        PremiumUiDelegate(this, viewModel, this).start()
    }

    /** The terms text's ph:// links open the privacy policy and the terms. */
    private fun showLegalLinks() {
        // Legacy HTML mode turns the string's anchors into URLSpans. They are copied into a
        // SpannableString so they can be removed and replaced.
        val text = SpannableString(HtmlCompat.fromHtml(getString(R.string.ph_terms_text), HtmlCompat.FROM_HTML_MODE_LEGACY))
        val helper = PremiumHelper.getInstance()
        // Each link keeps its exact range but gets a LegalLinkSpan that is given its url and both
        // callbacks, instead of opening the url itself.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(
                LegalLinkSpan(span.url, { helper.showTermsAndConditions(this) }, { helper.showPrivacyPolicy(this) }),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        terms.text = text
        // Without LinkMovementMethod the spans would draw, but taps would not reach them.
        terms.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onSuccess(value: PhPremiumUiSuccess) {
        ctaButton.setText(value.ctaButtonText)
        priceCurrent.text = value.priceText
        priceOld.text = value.oldPriceText
        // When there is no old price its view is hidden, so the empty field takes no space.
        priceOld.visibility = if (value.oldPriceText == null) View.GONE else View.VISIBLE
    }

    override fun onError() {
        // Errors and dismissal both end the screen; no retry is offered.
        finish()
    }

    override fun onDismissed() {
        finish()
    }
}
