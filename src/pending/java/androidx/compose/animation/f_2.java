/*
 * Estimates how far and how long a fling runs from its initial velocity, using a logarithmic model
 * scaled by the screen density. b turns a velocity into a log ratio against a * c. a(f)
 * exponentiates that ratio with the constant g_2.a to get a distance and a duration, returned in
 * an a_2 together with the original velocity.
 */
package androidx.compose.animation;

import app.text.StringBuilders;
import app.unit.Density;

public final class f_2 {
    public final float a;
    public final Density b;
    public final float c;

    public f_2(float a, Density b) {
        this.a = a;
        this.b = b;
        float density = b.getDensity();
        float ratio = g_2.a;
        // Fixed per instance: c grows linearly with the density, so doubling the density doubles c
        // and the scale a * c.
        c = density * 386.0878F * 160.0F * 0.84F;
    }

    public final a_2 a(float f) {
        double logRatio = b(f);
        double decelerationRate = g_2.a;
        double rateMinusOne = decelerationRate - 1.0;
        double scale = a * c;
        // Math.abs in b drops the sign, so f and -f give the same distance and duration; only the
        // stored velocity keeps it.
        float distance = (float) (Math.exp(decelerationRate / rateMinusOne * logRatio) * scale);
        // Multiplied by 1000 and truncated toward zero by the long cast.
        long duration = (long) (Math.exp(logRatio / rateMinusOne) * 1000.0);
        return new a_2(f, distance, duration);
    }

    public final double b(float f) {
        float[] samples = c_2.a;
        float scale = this.a * c;
        return Math.log((double) (Math.abs(f) * 0.35F) / scale);
    }

    public static final class a_2 {
        public final float a;
        public final float b;
        public final long c;

        public a_2(float a, float b, long c) {
            this.a = a;
            this.b = b;
            this.c = c;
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
            if (Float.compare(b, other.b) != 0) {
                return false;
            }
            return c == other.c;
        }

        @Override
        public final int hashCode() {
            int hash = Float.hashCode(this.a) * 31;
            int combined = e_2.a(b, hash, 31);
            return Long.hashCode(c) + combined;
        }

        @Override
        public final String toString() {
            return StringBuilders.appendLongAndChar(new StringBuilder("FlingInfo(initialVelocity=").append(a)
                    .append(", distance=").append(b).append(", duration="), c, ')');
        }
    }
}
