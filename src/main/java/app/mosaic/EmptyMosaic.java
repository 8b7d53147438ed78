/*
 * Layout factory whose constructor only passes 0 to the parent constructor.
 */
package app.mosaic;

public final class EmptyMosaic extends LayoutFactory {
	public EmptyMosaic() {
		super(0);
	}
}
