/*
 * Takes the promo source tag from the context, so each app that uses this reports its own package
 * name.
 */
package lib.common.promo;

import android.content.Context;

/**
 * Helpers for promo links.
 */
public final class PromoUtils {

    /**
     * The tag that names this app as the source of a promo click: its package name.
     */
    public static String getSourceTag(Context context) {
        return context.getPackageName();
    }
}
