/*
 * Stateless neighbour function for GraphSearch, shared through INSTANCE.
 */
package builtins.fallback;

import graphs.GraphSearch;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public final class OverridesProvider implements GraphSearch.Neighbors {
    public static final OverridesProvider INSTANCE = new OverridesProvider();

    @Override
    public final Iterable getNeighbors(Object o) {
        // Each node must be a CallableMemberDescriptor; its neighbours are whatever a().l()
        // returns, cast to Iterable.
        CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) o;
        return (Iterable) callableMemberDescriptor.a().l();
    }
}
