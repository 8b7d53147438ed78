/*
 * A closed set of states the filter screen can report, each a nested subclass of FilterUiState.
 * Idle, Dismissed, Closed and Retry each keep one shared instance, so they can be compared by
 * reference. The others are created at each use and must be matched by type.
 */
package com.elvalia.imagefilterlib;

public abstract class FilterUiState {

    public static final class Idle extends FilterUiState {
        public static final Idle instance = new Idle();
    }

    public static final class Dismissed extends FilterUiState {
        public static final Dismissed instance = new Dismissed();
    }

    /**
     * Carries the list position and an enabled flag. ItemToggled has the same two fields, so only
     * the class itself tells the two events apart.
     */
    public static final class ItemSelected extends FilterUiState {

        public final int index;

        public final boolean enabled;

        public ItemSelected(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }
    }

    public static final class ItemToggled extends FilterUiState {

        public final int index;

        public final boolean enabled;

        public ItemToggled(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }
    }

    public static final class Enabled extends FilterUiState {

        public final boolean enabled;

        public Enabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class Visible extends FilterUiState {

        public final boolean visible;

        public Visible(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class Saved extends FilterUiState {

        public final boolean saved;

        public Saved(boolean saved) {
            this.saved = saved;
        }
    }

    /**
     * There is no shared instance, so each Cancelled, Done or Cleared is a new object; test these
     * with instanceof rather than ==.
     */
    public static final class Cancelled extends FilterUiState {
    }

    public static final class Done extends FilterUiState {
    }

    public static final class Closed extends FilterUiState {
        public static final Closed instance = new Closed();
    }

    public static final class Retry extends FilterUiState {
        public static final Retry instance = new Retry();
    }

    public static final class Cleared extends FilterUiState {
    }
}
