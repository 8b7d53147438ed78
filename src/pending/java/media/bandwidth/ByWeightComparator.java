/*
 * Orders SlidingPercentile samples by ascending value via Float.compare, which places NaN after
 * every number.
 */
package media.bandwidth;

import java.util.Comparator;

public final class ByWeightComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        SlidingPercentile.Sample a = (SlidingPercentile.Sample) o1;
        SlidingPercentile.Sample b = (SlidingPercentile.Sample) o2;
        return Float.compare(a.value, b.value);
    }
}
