package com.elvalia.imagedriplib.view.drip.selection;

public abstract class DripSelection {

    public static final class Selected extends DripSelection {

        public final int index;

        public final int radius;

        // Bit 1 of the mask replaces the given index with the default -1
        public Selected(int index, int defaultsMask) {
            // Example: Selected(5, 1) stores index -1. Selected(5, 0) keeps 5. The no-arg form
            // gives -1.
            if ((defaultsMask & 1) != 0) {
                index = -1;
            }
            this.index = index;
            // The radius is fixed at 8 for every instance.
            this.radius = 8;
        }

        public Selected() {
            this(0, 3);
        }
    }
}
