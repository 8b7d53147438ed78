/*
 * Holds the remote layout, label, options, status callback and change flags captured at
 * construction. On invoke it calls y3_2.a with these values and the supplied Composer.
 */
package com.telriro.premiumhelper.serverdriven;

import app.callback.DispatchCallback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.runtime.y3_2;
import androidx.room.i;

import com.evritec.composeremote.component.u_2;

import core.Unit;

import functions.ItemClickListener;

/**
 * Composable lambda that renders the remote content again with updated change flags.
 */
public final class RemoteContentComposable implements ItemClickListener {
    public final u_2 $remote;
    public final String $label;
    public final i $options;
    public final DispatchCallback $status;
    public final int $$changed;

    public RemoteContentComposable(u_2 remote, String label, i options, DispatchCallback status, int changed) {
        this.$remote = remote;
        this.$label = label;
        this.$options = options;
        this.$status = status;
        this.$$changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        y3_2.a(
            this.$remote,
            this.$label,
            this.$options,
            this.$status,
            composer,
            l2_2.l(this.$$changed | 1)
        );
        return Unit.INSTANCE;
    }
}
