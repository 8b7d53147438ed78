/*
 * Each invoke call takes one boxed Byte and appends its text form to the shared builder, so the
 * output grows in call order. Callers read the result from the builder afterwards.
 */
package app.http.core;

import functions.UnaryCallback;

import lang.Unit;

/**
 * Appends one byte to the builder, percent-encoding it unless it is in an allowed set.
 */
public final class HeaderCharEncoder implements UnaryCallback {
    public final StringBuilder builder;
    public final boolean spaceAsPlus;

    public HeaderCharEncoder(StringBuilder builder, boolean spaceAsPlus) {
        this.builder = builder;
        this.spaceAsPlus = spaceAsPlus;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a Byte throws ClassCastException, and a null argument fails at
        // byteValue().
        Byte b = (Byte) o;
        byte byteValue = b.byteValue();
        // Bytes in either UrlCodec set are appended unchanged as characters.
        if (UrlCodec.unreserved.contains(b) || UrlCodec.safe.contains(b)) {
            this.builder.append((char) byteValue);
        } else if (!this.spaceAsPlus || byteValue != 32) {
            this.builder.append(UrlCodec.encodeByte(byteValue));
        } else {
            this.builder.append('+');
        }
        return Unit.INSTANCE;
    }
}
