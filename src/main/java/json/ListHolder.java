/*
 * Wraps one raw ArrayList whose reference is final but whose contents stay mutable.
 */
package json;

import java.util.ArrayList;

public final class ListHolder {
    /**
     * list of items
     */
    public final ArrayList items = new ArrayList();
}
