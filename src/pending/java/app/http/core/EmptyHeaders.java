/*
 * Singleton Headers with no entries. entries() returns the shared empty set, get returns null for
 * every name, and forEach goes through the StringValues default implementation.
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
 * Headers without any entries.
 */
public final class EmptyHeaders implements Headers {
    public static final EmptyHeaders INSTANCE = new EmptyHeaders();

    @Override
    public final boolean isCaseInsensitive() {
        // Reports case-insensitive matching even though there are no names to match.
        return true;
    }

    @Override
    public final String toString() {
        return "Headers " + EmptySet.INSTANCE;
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
    public final String get(String str) {
        // Every name, null included, gives null.
        return null;
    }
}
