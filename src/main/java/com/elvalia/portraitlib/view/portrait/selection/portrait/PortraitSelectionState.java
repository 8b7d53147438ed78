package com.elvalia.portraitlib.view.portrait.selection.portrait;

/**
 * Defines the state for the portrait selection view.
 */
public abstract class PortraitSelectionState {

    public final static class Selected extends PortraitSelectionState {

        public Selected() {
            // With a mask of 3, bit 1 is set, so the no-arg state always has index -1 and size 8.
            this(0, 3);
        }

        // Bit 1 of defaultsMask replaces the given index with -1.
        public Selected(int index, int defaultsMask) {
            // Only bit 1 of the mask is read; other bits have no effect on the stored index.
            this.index = (defaultsMask & 1) != 0 ? -1 : index;
            size = 8;
        }

        public final int size;

        public final int index;
    }
}
