package com.evritec.composeremote.component;

import io.ktor.http.Url;

import common.Unit;
import functions.Action2;
import functions.UnaryCallback;

import java.util.ArrayList;

/**
 * Deferred call whose behaviour depends on kind: 0 forwards a string to a callback, any other
 * value builds a result through Url.f.
 */
public final class CallbackThunk implements Action2 {
    public final int kind;
    public final java.io.Serializable payload;
    public final Object argument;

    public CallbackThunk(java.io.Serializable serializable, Object obj, int kind) {
        this.kind = kind;
        this.payload = serializable;
        this.argument = obj;
    }

    @Override // functions.Action2
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For kind 0 the payload must be a String (or null) and the argument a
                // UnaryCallback.
                String str = (String) payload;
                // A null string skips the callback but still returns Unit.
                if (str != null) {
                    ((UnaryCallback)argument).invoke(str);
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 expects an ArrayList payload and a Url argument; other
                // types throw ClassCastException.
                return Url.f((ArrayList) payload, (Url) argument);
        }
    }
}
