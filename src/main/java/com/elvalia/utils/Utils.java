/*
 * Gives callers one place to ask for ad-free status, answered by the app's pro state.
 */
package com.elvalia.utils;

import android.content.Context;

import appstate.AppStateUtils;

public final class Utils {

    /** Pro users see no ads. */
    public static boolean isAdFree(Context context) {
        return AppStateUtils.INSTANCE.isPro(context);
    }
}
