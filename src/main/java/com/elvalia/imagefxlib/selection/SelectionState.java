package com.elvalia.imagefxlib.selection;

/**
 * This is the effect-list selection state. It uses the same index and mask rules as
 * TextureSelectionState.
 */
public abstract class SelectionState {

    /**
     * Represents state where effect is selected in the list.
     */

    public static final class Selected extends SelectionState {
        public final int index;
        public final int limit;

        public Selected() {
            // The mask 3 has bit 0 set, so the default selection has index -1.
            this(0, 3);
        }

        /**
         * Bit 0 of defaultsMask replaces the index with -1. The limit is always 6.
         */
        public Selected(int index, int defaultsMask) {
            // Bit 0 of the mask replaces the given index with -1
            this.index = (defaultsMask & 1) != 0 ? -1 : index;
            this.limit = 6;
        }
    }

}
