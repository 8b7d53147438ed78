/*
 * Stateless value whose getVisibility returns View.GONE when AppStateUtils reports the app as pro
 * for the given context, and View.VISIBLE otherwise.
 */
package net.elvalia.marketlibrary.ui;

import android.content.Context;
import android.view.View;

import appstate.AppStateUtils;

public final class MarketProViewState{
    public MarketProViewState() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MarketProViewState)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Constant 1237, the value of Boolean.hashCode(false), which keeps hashCode consistent
        // with equals treating all instances as equal.
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "MarketProViewState(empty=false)";
    }

    public MarketProViewState(int i) {
    }

    public final int getVisibility(Context context) {
        if (AppStateUtils.INSTANCE.isAppPro(context)) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }
}
