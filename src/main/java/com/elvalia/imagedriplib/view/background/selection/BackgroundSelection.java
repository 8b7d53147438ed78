package com.elvalia.imagedriplib.view.background.selection;

public abstract class BackgroundSelection {

    public static final class Selected extends BackgroundSelection {

        public final int index;

        public final int radius;

        // Bit 1 of the mask replaces the given index with the default -1
        public Selected(int index, int defaultsMask) {
            // Example: Selected(5, 1) stores index -1. The no-arg constructor passes mask 3, which
            // also gives -1.
            if ((defaultsMask & 1) != 0) {
                index = -1;
            }
            this.index = index;
            // The radius is always 8, whatever the arguments.
            this.radius = 8;
        }

        public Selected() {
            this(0, 3);
        }
    }
}
