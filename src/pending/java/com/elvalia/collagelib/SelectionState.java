/*
 * Tracks which item in a fixed array is selected, starting at -1 for none. Indices out of range
 * are ignored and leave the selection unchanged.
 */
package com.elvalia.collagelib;

public class SelectionState {

    public int selectedIndex = -1;
    public boolean enabled = true;
    public SelectableItem[] items;

    public SelectionState(SelectableItem[] items) {
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}
