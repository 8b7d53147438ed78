/*
 * A process-wide cache that holds at most 100 layouts and evicts the least recently used one.
 */
package sticker.render

import android.text.StaticLayout
import android.util.LruCache

/** The text layouts built for drawing texts, by their state key. */
object LayoutCache {
    val cache = LruCache<String, StaticLayout>(100)
}
