/*
 * Precomputes 101 samples of a cubic Bézier curve from (0, 0) to (1, 1) at evenly spaced inputs
 * and reads them back by linear interpolation. The static block solves, for each input i/100, the
 * curve parameter by bisection and stores the matching output in a. a(f) then clamps f to [0, 1],
 * finds the sample segment it falls in, and returns both the interpolated value and that segment's
 * slope.
 */
package androidx.compose.animation;

import app.ranges.RangeUtils;

public final class c_2 {
    public static final float[] a = new float[101];

    static {
        float[] otherSamples = new float[101];
        float startA = 0.0F;
        float startB = 0.0F;
        // startA is not reset per sample: targets only grow, so the next solution cannot lie below
        // the last one, and each search starts from there.
        for (int i = 0; i < 100; i++) {
            float target = (float) i / 100;
            float endA = 1.0F;
            float t;
            float invT;
            float cube;
            float weight;
            // Bisection search for the curve parameter that reaches the target.
            while (true) {
                // Midpoint of [startA, endA]; the input polynomial uses control values 0.175 and
                // 0.35 and rises steadily from 0 to 1, which keeps the bisection convergent.
                t = androidx.compose.animation.a_2.d(endA, startA, 2.0F, startA);
                invT = 1.0F - t;
                weight = t * 3.0F * invT;
                cube = t * t * t;
                float value = (t * 0.35000002F + invT * 0.175F) * weight + cube;
                if (Math.abs(value - target) < 1e-05) {
                    break;
                }
                if (value > target) {
                    endA = t;
                    continue;
                }
                startA = t;
            }
            // Output at the found parameter, using control values 0.5 and 1.0.
            a[i] = (invT * 0.5F + t) * weight + cube;
            float endB = 1.0F;
            float invU;
            float weightB;
            float cubeB;
            float u;
            while (true) {
                u = androidx.compose.animation.a_2.d(endB, startB, 2.0F, startB);
                invU = 1.0F - u;
                weightB = u * 3.0F * invU;
                cubeB = u * u * u;
                float value = (invU * 0.5F + u) * weightB + cubeB;
                if (Math.abs(value - target) < 1e-05) {
                    break;
                }
                if (value > target) {
                    endB = u;
                    continue;
                }
                startB = u;
            }
            otherSamples[i] = (u * 0.35000002F + invU * 0.175F) * weightB + cubeB;
        }
        otherSamples[100] = 1.0F;
        // The loop stops at 99, so the last entry is set directly to the curve's end value.
        a[100] = 1.0F;
    }

    public static a_2 a(float f) {
        float velocity = 0.0F;
        float distance = 1.0F;
        float clamped = RangeUtils.clamp(f, 0.0F, 1.0F);
        float count = 100;
        // E.g. f = 0.257 gives index 25, start 0.25 and slope (a[26] − a[25]) / 0.01; distance is
        // a[25] plus 0.007 times that slope.
        int index = (int) (count * clamped);
        // Only f = 1 after clamping reaches index 100; there is no next sample, so distance stays
        // 1 and velocity 0.
        if (index < 100) {
            float start = index / count;
            int next = index + 1;
            float[] a = c_2.a;
            float startValue = a[index];
            velocity = (a[next] - startValue) / (next / count - start);
            distance = androidx.compose.animation.a_2.j(clamped, start, velocity, startValue);
        }
        return new a_2(distance, velocity);
    }

    public static final class a_2 {
        public final float a;
        public final float b;

        public a_2(float a, float b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            float a = other.a;
            if (Float.compare(this.a, a) != 0) {
                return false;
            }
            return Float.compare(b, other.b) == 0;
        }

        @Override
        public final int hashCode() {
            int hash = Float.hashCode(a) * 31;
            return Float.hashCode(b) + hash;
        }

        @Override
        public final String toString() {
            return b_2.b(new StringBuilder("FlingResult(distanceCoefficient=").append(a)
                    .append(", velocityCoefficient="), b, ')');
        }
    }
}
