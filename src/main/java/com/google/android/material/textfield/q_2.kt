/*
 * Exposes builders and readers through the companion with @JvmStatic, so Java callers reach them
 * as static methods. q builds a fresh layout, r walks a variable map along a path split on '#',
 * and u returns its value unchanged.
 */
package com.google.android.material.textfield

import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import mirror.MirrorGroup
import mirror.MirrorLayout
import mirror.MirrorMask

/**
 * Static helpers of the program under a library name. Written from its callers; only the members
 * its callers call stand here:
 * q() - the default mirror layout (ImageMirrorFragment: id 1 and any unlisted id): the photo left,
 * its horizontal flip right, the layout the ids 2 to 4 vary.
 * r() and u() - the server-driven layout renderer's reading of a component's values (the
 * com.evritec.composeremote components).
 */
class q_2 {
    companion object {
        /**
         * Each call returns new lists, so a caller may change the layout it gets without affecting
         * later calls.
         */
        @JvmStatic
        fun q(): MirrorLayout = MirrorLayout(
            orientation = Orientation.HORIZONTAL,
            mirrors = arrayListOf(
                MirrorGroup(MirrorWay.WAY_A, arrayListOf(MirrorMask())),
                MirrorGroup(MirrorWay.WAY_B, arrayListOf(MirrorMask(flipHorizontal = true)))
            )
        )

        /**
         * A reference written "{a#b}": the value at the path a, b of [variables], each '#' one map
         * deeper; a variable held as {"value": x} gives x. Null where the path leads nowhere.
         */
        @JvmStatic
        fun r(path: String, variables: Map<String, Any?>): Any? {
            var current: Any? = variables
            // Each step goes one level deeper only while the current value is a map; anything else
            // makes it null, and it stays null. With variables {a: {b: {value: 5}}}, path "a#b"
            // gives 5; with a text under a, it gives null.
            for (key in path.split('#')) {
                current = (current as? Map<*, *>)?.get(key)
            }
            // The value key is unwrapped only once, at the end; a map without a value key is
            // returned whole.
            return if (current is Map<*, *> && current.containsKey("value")) current["value"] else current
        }

        /**
         * A component's value once read from its map [map] (under a key starting with "gradient"
         * where [isGradient]): the layouts here need no further step, so it is the value itself.
         */
        @JvmStatic
        fun <T> u(value: T, map: Map<String, Any?>, isGradient: Boolean): T = value
    }
}
