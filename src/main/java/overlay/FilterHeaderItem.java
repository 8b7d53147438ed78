/*
 * Gives the first row of the overlay list its own type; it carries only the enabled flag it
 * inherits.
 */
package overlay;

/**
 * The "none" row at the head of the overlay list (in no file; written from the overlay adapter,
 * list view and bindings, which show it as "overlay_none").
 */
public final class FilterHeaderItem extends FilterListItem {

    public FilterHeaderItem() {
        super();
    }
}
