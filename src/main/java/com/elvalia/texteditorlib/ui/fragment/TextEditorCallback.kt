/*
 * Runs a two-argument function whose job depends on kind, returning Any? that callers must cast. A
 * delimiter search returns a Pair of match index and delimiter length, or null when nothing
 * matches. The filter swap edits the collage fragment's filter list and returns Unit.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import com.elvalia.collagelib.CollageEditFragment

/**
 * The kind selects the meaning of target and both arguments: 0 stroke color update, 1 delimiter
 * search, other values a filter swap. Split: case 0 waits in TextEditorCallback.2.kt.
 */
class TextEditorCallback(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind) {
            1 -> {
                val delimiters = target as List<String>
                val sequence = p1 as CharSequence
                val text = sequence
                var currentIndex = p2 as Int
                // With a single delimiter the search goes to a case-sensitive indexOf from
                // currentIndex; e.g. delimiter ", " on "a, b" from 0 gives (1 to 2).
                if (delimiters.size == 1) {
                    val index = run {
                        val strings = delimiters
                        val indexOf = sequence.indexOf(strings.single(), currentIndex, false)
                        if (indexOf >= 0) indexOf else null
                    }
                    if (index == null) return null
                    return index to delimiters.single().length
                }

                // A negative start is clamped to 0, and the scan walks each position up to
                // text.length.
                val range = (if (currentIndex < 0) 0 else currentIndex)..text.length
                val iterator = range.iterator()
                while (iterator.hasNext()) {
                    val startIndex = iterator.next()
                    // The earliest position wins before list order does; e.g. ["ab", "a"] on "xab"
                    // fails at 0 and then matches "ab" at 1, giving (1 to 2).
                    val find = delimiters.find { text.regionMatches(startIndex, it, 0, it.length, false) }
                    if (find != null) {
                        return startIndex to find.length
                    }
                }
                return null
            }

            else -> {
                val firstIndex = p1 as Int
                val fragment = target as CollageEditFragment
                val secondIndex = p2 as Int
                val filters = fragment.filterList
                // This is a three-step swap through temp, so equal indices leave the list as it
                // was.
                val temp = filters[firstIndex]
                filters[firstIndex] = filters[secondIndex]
                filters[secondIndex] = temp
                // After the swap, swap mode is switched off on the fragment and on its collage
                // view. The overlay is hidden but keeps its layout space, since it is INVISIBLE
                // and not GONE.
                fragment.swapping = false
                fragment.collageView?.swapMode = false
                fragment.binding.swapView.visibility = View.INVISIBLE
                return Unit
            }
        }
    }
}
