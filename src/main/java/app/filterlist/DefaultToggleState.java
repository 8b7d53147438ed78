/*
 * Adds nothing to ToggleState, so each instance starts with enabled set to false.
 */
package app.filterlist;

public final class DefaultToggleState extends ToggleState {

    public DefaultToggleState() {
        super();
    }
}
