/*
 * Routes each click by the int kind fixed at construction. Receiver and argument are untyped and
 * cast per kind, so a pair of the wrong types fails with ClassCastException only when the view is
 * clicked.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog;

import android.content.Context;
import android.view.View;

import yads.n0_2;
import yads.u90;

// Shared click listener: kind 0 forwards to the debug dialog's sink, other kinds delegate to n0_2.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ClickDispatcher(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DebugModeDialog dialog = (DebugModeDialog) this.receiver;
                DebugLogSink debugLogSink = dialog.debugDataManager;
                // The dialog's sink may be unset, and the click is then silently ignored.
                if (debugLogSink != null) {
                    debugLogSink.onContextAction((Context) this.argument);
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here, so receiver must be an n0_2 and argument a
                // u90.
                n0_2.a((n0_2) this.receiver, (u90) this.argument, view);
                return;
        }
    }
}
