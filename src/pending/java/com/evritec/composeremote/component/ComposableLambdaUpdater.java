/*
 * Recompose callback that calls CallbackContentHost.render with the stored content callback and
 * composable lambda; only those two constructor arguments are kept.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.l2_2;

import common.Unit;
import functions.ItemClickListener;
import functions.UnaryCallback;

public final class ComposableLambdaUpdater implements ItemClickListener {
    public final UnaryCallback content;
    public final ComposableLambdaImpl lambda;

    public ComposableLambdaUpdater(UnaryCallback unaryCallback, ComposableLambdaImpl composableLambdaImpl, int flags) {
        this.content = unaryCallback;
        this.lambda = composableLambdaImpl;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The flags value is the fixed l2_2.l(49) rather than anything derived from stored state,
        // so every replay passes the same flags whatever invoke receives.
        CallbackContentHost.render(this.content, this.lambda, composer, l2_2.l(49));
        return Unit.INSTANCE;
    }
}
