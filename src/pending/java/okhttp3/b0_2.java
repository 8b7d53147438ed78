/*
 * Fixed implementation of a0_2 that returns the content type, content length and source passed to
 * its constructor, unchanged.
 */
package okhttp3;

public final class b0_2 extends a0_2 {
    public final r_2 b;
    /**
     * Returned as given; nothing checks for a negative length.
     */
    public final long c;
    public final q30.h_2 d;

    public b0_2(r_2 contentType, long contentLength, q30.h_2 source) {
        this.b = contentType;
        this.c = contentLength;
        this.d = source;
    }

    @Override
    public final long contentLength() {
        return this.c;
    }

    @Override
    public final r_2 contentType() {
        return this.b;
    }

    @Override
    public final q30.h_2 source() {
        return this.d;
    }
}
