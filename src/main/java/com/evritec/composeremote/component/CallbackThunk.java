package com.evritec.composeremote.component;

import io.ktor.http.Url;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Deferred call whose behaviour depends on kind: 0 forwards a string to a callback, any other
 * value gives the Url argument's encoded path (ktor's own lazy path, the payload its segments).
 */
public final class CallbackThunk implements Function0 {
    public final int kind;
    public final java.io.Serializable payload;
    public final Object argument;

    public CallbackThunk(java.io.Serializable serializable, Object obj, int kind) {
        this.kind = kind;
        this.payload = serializable;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For kind 0 the payload must be a String (or null) and the argument a
                // UnaryCallback.
                String str = (String) payload;
                // A null string skips the callback but still returns Unit.
                if (str != null) {
                    ((Function1) argument).invoke(str);
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 expects a Url argument; other types throw
                // ClassCastException.
                return ((Url) argument).getEncodedPath();
        }
    }
}
