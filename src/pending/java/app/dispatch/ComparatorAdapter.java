/*
 * Adapts a two-argument SortKeyFunction to Comparator. The function's result must be a Number,
 * whose int value becomes the comparison result.
 */
package app.dispatch;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final SortKeyFunction function;

    public ComparatorAdapter(SortKeyFunction sort_key_function) {
        this.function = sort_key_function;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        return ((Number) this.function.invoke(obj, other)).intValue();
    }
}
