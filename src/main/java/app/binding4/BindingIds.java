/*
 * Holds one integer identifier constant, set in the static initializer.
 */
package app.binding4;

public final class BindingIds{
	public static final int dataBinding;

	static{
		dataBinding = 2131362166;
	}
}
