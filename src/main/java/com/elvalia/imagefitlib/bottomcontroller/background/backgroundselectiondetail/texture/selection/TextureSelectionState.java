package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection;

public abstract class TextureSelectionState {

    /**
     * Represents state where texture is selected.
     */
    public static final class TextureSelected extends TextureSelectionState {
        public final int index;
        public final int limit;

        /**
         * Bit 0 of defaultsMask replaces the index with -1, so the selection points at no texture.
         * The limit is 6 whatever the arguments are.
         */
        public TextureSelected(int index, int defaultsMask) {
            // Bit 0 of the mask replaces the given index with -1
            this.index = (defaultsMask & 1) != 0 ? -1 : index;
            this.limit = 6;
        }

        public TextureSelected() {
            // The mask 3 has bit 0 set, so this constructor always gives index -1, not 0.
            this(0, 3);
        }
    }
}
