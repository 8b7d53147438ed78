/*
 * Singleton Parameters with no entries. Equality is decided by emptiness rather than identity, and
 * forEach goes through the StringValues default implementation.
 */
package app.http.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

import functions.ItemClickListener;

import kotlin.collections.EmptySet;

import lang.Unit;

import values.StringValues;

/**
 * Parameters without any entries.
 */
public final class EmptyParameters implements Parameters {
    public static final EmptyParameters INSTANCE = new EmptyParameters();

    @Override
    public final boolean isCaseInsensitive() {
        return true;
    }

    @Override
    public final void forEach(final ItemClickListener<? super String, ? super List<String>, Unit> itemClickListener) {
        StringValues.DefaultImpls.forEach(this, itemClickListener);
    }

    @Override
    public final Set<Map.Entry<String, List<String>>> entries() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other Parameters whose isEmpty() returns true counts as equal to this instance. Null
        // and objects that are not Parameters are never equal.
        return (obj instanceof Parameters) && ((Parameters) obj).isEmpty();
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final String toString() {
        // Uses the same "Parameters " prefix as ParametersImpl, followed by the empty set's text.
        return "Parameters " + EmptySet.INSTANCE;
    }
}
