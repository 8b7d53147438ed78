/*
 * Routes the layout's actions to the two handlers: an action callback is put in LocalUnaryCallback
 * for the layout's components, then PricingTextComposable draws the layout with the price text.
 */
package com.telriro.premiumhelper.serverdriven.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.room.i
import app.callback.DispatchCallback
import com.evritec.composeremote.component.LayoutWithVariables
import com.evritec.composeremote.component.LocalUnaryCallback
import com.telriro.premiumhelper.serverdriven.PricingTextComposable

/**
 * The server-driven premium screen's view of a loaded layout (in no file; written from its caller,
 * as the shrunk androidx.compose.runtime.y3_2.RenderLayout holds it in compiled form): the layout
 * is drawn by PricingTextComposable with the offer's price, and a button's "onClick" action reaches
 * the screen's handlers with the activity: "close" the close button's, "cta" the call to action's.
 */
@Composable
fun PremiumJsonView(
    layoutWithVariables: LayoutWithVariables,
    priceText: String,
    onCloseButtonClick: i,
    onCtaButtonClick: DispatchCallback
) {
    val activity = LocalActivity.current
    // Remembered on both handlers and the activity, so the same callback survives recompositions
    // until one of them changes. Any action other than "close" or "cta" is ignored.
    val onAction: (Any?) -> Any? = remember(onCloseButtonClick, activity, onCtaButtonClick) {
        { action ->
            when (action) {
                "close" -> onCloseButtonClick(activity)
                "cta" -> onCtaButtonClick(activity)
            }
            Unit
        }
    }
    CompositionLocalProvider(LocalUnaryCallback provides onAction) {
        // Called inside the provider so that the layout's components can see onAction.
        PricingTextComposable(layoutWithVariables, priceText).invoke(currentComposer, 0)
    }
}
