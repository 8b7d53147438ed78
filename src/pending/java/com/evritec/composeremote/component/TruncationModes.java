/*
 * Builds, once when the class loads, a collection from five name-to-OverflowMode pairs via
 * kotlin.collections.a_2.B.
 */
package com.evritec.composeremote.component;

import kotlin.Pair;

public final class TruncationModes {
    /**
     * Three keys are literal strings; the other two come from OverflowMode.nameOf for codes 3 and
     * 4.
     */
    public static final Object truncationModes = kotlin.collections.a_2.B(new Pair("Clip", new style.OverflowMode(1)), new Pair("Ellipsis", new style.OverflowMode(2)), new Pair("MiddleEllipsis", new style.OverflowMode(5)), new Pair(style.OverflowMode.nameOf(3), new style.OverflowMode(3)), new Pair(style.OverflowMode.nameOf(4), new style.OverflowMode(4)));
}
