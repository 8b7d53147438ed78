/*
 * A float range whose start is always 0.0 and whose end is inclusive. It implements the range
 * interfaces with raw types, so its bounds come out as boxed values.
 */
package app.ranges;

public final class FloatRange implements ComparableRangeCheck {
    public final float endInclusive;

    public FloatRange(float f) {
        this.endInclusive = f;
    }

    /**
     * Compares both values as floats; either argument that is not a Number throws
     * ClassCastException.
     */
    @Override
    public final boolean lessThanOrEqual(Comparable comparable, Comparable other) {
        return ((Number) comparable).floatValue() <= ((Number) other).floatValue();
    }

    public final Comparable getStart() {
        return 0.0f;
    }

    public final Comparable getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof FloatRange)) {
            return false;
        }
        // Two empty ranges are equal whatever their ends; otherwise the ends must match.
        if (!isEmpty() || !((FloatRange) obj).isEmpty()) {
            FloatRange floatRange = (FloatRange) obj;
            if (this.endInclusive != floatRange.endInclusive) {
                return false;
            }
        }
        return true;
    }

    public final boolean contains(Float f) {
        float value = f.floatValue();
        // For an end of 2.5, both 0 and 2.5 are inside but -0.1 is not.
        return value >= 0.0f && value <= this.endInclusive;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Float.hashCode(0.0f) is 0, so the hash reduces to the end's own hash.
        return Float.hashCode(this.endInclusive) + (Float.hashCode(0.0f) * 31);
    }

    public final boolean isEmpty() {
        // The negation makes a NaN end, which fails every comparison, count as empty like a
        // negative end.
        return !(0.0f <= this.endInclusive);
    }

    public final String toString() {
        return "0.0.." + this.endInclusive;
    }
}
