/*
 * Renders a server-driven layout in Compose, injecting one text value as a local variable named
 * pricing_text. Compose calls the lambda with a Composer and a change-flag int. When recomposition
 * can be skipped it skips the group; otherwise it builds a nested variables map and passes it with
 * the captured layout to renderLayout.
 */
package com.telriro.premiumhelper.serverdriven;

import androidx.compose.runtime.Composer;

import com.evritec.composeremote.component.LayoutResourcesKt;
import com.evritec.composeremote.component.LayoutWithVariables;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;


import kotlin.jvm.functions.Function2;

/**
 * Composable lambda rendering a remote layout with the pricing text passed as a local variable.
 */
public final class PricingTextComposable implements Function2 {
    public final LayoutWithVariables $remote;
    public final String $pricingText;

    public PricingTextComposable(LayoutWithVariables remote, String pricingText) {
        this.$remote = remote;
        this.$pricingText = pricingText;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A low two-bit value of 2 means the inputs are unchanged, so the body runs only if
        // something may have changed or the composer refuses to skip.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MapBuilder localsBuilder = new MapBuilder<>();
            Pair pair = new Pair("pricing_text", this.$pricingText);
            String name = (String) pair.getFirst();
            Object value = pair.getSecond();
            MapBuilder valueBuilder = new MapBuilder<>();
            valueBuilder.put("value", value);
            Unit unit = Unit.INSTANCE;
            localsBuilder.put(name, valueBuilder.build());
            Map locals = localsBuilder.build();
            // For pricingText "$4.99/mo" this yields {locals={pricing_text={value=$4.99/mo}}}.
            Map variables = MapsKt.mapOf(new Pair("locals", locals));
            int flags = LayoutWithVariables.$stable;
            // The modifier and the click handler take their defaults (bits 4 and 8).
            LayoutResourcesKt.renderLayout(this.$remote, variables, null, null, composer, flags, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
