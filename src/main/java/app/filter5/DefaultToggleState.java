/*
 * A final ToggleState subclass that adds nothing, so it starts disabled like its parent.
 */
package app.filter5;

public final class DefaultToggleState extends ToggleState {
}
