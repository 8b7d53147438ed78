package com.telriro.premiumhelper.serverdriven;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.r0_2;

import com.evritec.composeremote.component.k_2;
import com.evritec.composeremote.component.u_2;

import core.Unit;

import collections.MapUtils;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;

import app.serialization2.JsonValueHelper;
import values.ValueDefaults;

import functions.ItemClickListener;

/**
 * Composable lambda rendering a remote layout with the pricing text passed as a local variable.
 */
public final class PricingTextComposable implements ItemClickListener {
    public final u_2 $remote;
    public final String $pricingText;

    public PricingTextComposable(u_2 remote, String pricingText) {
        this.$remote = remote;
        this.$pricingText = pricingText;
    }

    /**
     * obj is the Composer and obj2 the packed change flags.
     */
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Passes bit 0 of the flags and whether the low two bits differ from 2; e.g. flags 6 give
        // 0 and false, flags 5 give 1 and true. The else branch calls composer.C() instead of
        // rendering.
        if (composer.q(intValue & 1, (intValue & 3) != 2)) {
            ValueDefaults defaults = ValueDefaults.INSTANCE;
            MapBuilder localsBuilder = new MapBuilder<>();
            // Builds {"locals": {"pricing_text": {"value": text}}}, so the remote layout reads the
            // text under the pricing_text name.
            Pair pair = new Pair("pricing_text", this.$pricingText);
            r0_2 cache = JsonValueHelper.cache;
            String name = (String) pair.a();
            Object value = pair.b();
            MapBuilder valueBuilder = new MapBuilder<>();
            valueBuilder.put("value", value);
            Unit unit = Unit.INSTANCE;
            localsBuilder.put(name, valueBuilder.k());
            MapBuilder locals = localsBuilder.k();
            Map variables = MapUtils.mapOf(new Pair("locals", locals));
            int flags = u_2.d;
            k_2.b(this.$remote, variables, null, null, composer, flags);
        } else {
            composer.C();
        }
        return Unit.INSTANCE;
    }
}
