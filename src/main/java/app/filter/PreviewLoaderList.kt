/*
 * Holds an untyped list that is either filled with the GPU, local and remote preview loaders
 * sharing one FilterFactory, or starts empty with a capacity and is filled through add and addAll.
 */
package app.filter

import android.content.Context
import com.elvalia.filebox.core.FileBox
import app.effects.FilterFactory
import java.util.ArrayList
import java.util.Collections

class PreviewLoaderList {
    val items: ArrayList<Any?>

    constructor(context: Context, previewFileBox: FileBox) {
        val cache = FilterFactory(context)
        // Each model's URL satisfies exactly one loader's isApplicable: a missing URL goes to GPU,
        // a non-http(s) URL to local and an http(s) URL to remote.
        items = arrayListOf<Any?>(
            GpuPreviewLoader(context, cache),
            LocalPreviewLoader(context, cache),
            RemotePreviewLoader(previewFileBox, cache)
        )
    }

    /**
     * Capacity only presizes the list, which starts empty; a negative value throws
     * IllegalArgumentException.
     */
    constructor(capacity: Int) {
        items = ArrayList(capacity)
    }

    fun add(item: Any?) {
        items.add(item)
    }

    // Adds every element of an array, collection, iterable or iterator
    fun addAll(elements: Any?) {
        // Null input adds nothing, whereas add would store a null element.
        if (elements == null) {
            return
        }
        if (elements is Array<*>) {
            if (elements.isNotEmpty()) {
                // Grows the backing array once, so the spread copies without repeated resizing.
                items.ensureCapacity(items.size + elements.size)
                Collections.addAll(items, *elements)
            }
        } else if (elements is Collection<*>) {
            items.addAll(elements)
        } else if (elements is Iterable<*>) {
            for (element in elements) items.add(element)
        } else if (elements is Iterator<*>) {
            // An iterator is drained, so it is exhausted afterwards.
            for (element in elements) items.add(element)
        } else {
            // Any other type, such as a Map or a String, throws.
            throw UnsupportedOperationException("Don't know how to spread " + elements.javaClass)
        }
    }
}
