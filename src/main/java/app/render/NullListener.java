/*
 * Exposes one shared anonymous implementation of the NullListener interface as a constant.
 */
package app.render;

public interface NullListener {
    public static final NullListener instance = new NullListener() {
    };
}
