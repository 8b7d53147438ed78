/*
 * Callback that ignores its argument, calls cancel on the captured call object, and returns Unit.
 */
package com.telriro.premiumhelper.serverdriven.loading;

import core.Unit;

import okhttp3.internal.connection.e_2;

import functions.UnaryCallback;

public final class CallCancelAction implements UnaryCallback {
    public final e_2 call;

    public CallCancelAction(e_2 call) {
        this.call = call;
    }

    public final Object invoke(Object obj) {
        this.call.cancel();
        return Unit.INSTANCE;
    }
}
