/*
 * Immutable pair of ints; PolygonGroup.bind adds one to a list as an (image, value) pair.
 */
package app.mosaic;

public final class IntPair {
	public final int first, second;

	public IntPair(final int first, final int second) {
		this.first = first;
		this.second = second;
	}
}
