/*
 * Single static array of nine floats, zero until written, shared by every user of the class.
 */
package matrix;

public final class MatrixHolder {
    public static final float[] values = new float[9];
}
